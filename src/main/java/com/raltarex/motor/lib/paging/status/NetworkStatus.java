/*
 * Value object carrying one page load's outcome: a LoadStatus, whether more pages follow, and an
 * error message for failures. The static factories build the three usual cases.
 */
package com.raltarex.motor.lib.paging.status;

public class NetworkStatus {
    public LoadStatus status;
    public boolean hasMore;
    public String message;

    /**
     * One shared instance with public mutable fields, so a change made through it is seen by every
     * user of it.
     */
    public static NetworkStatus runningStatus = new NetworkStatus(LoadStatus.RUNNING);

    public NetworkStatus(LoadStatus status) {
        this.status = status;
    }

    /**
     * A null message is replaced, so a failure built here always carries text; success and running
     * statuses leave message null.
     */
    public static NetworkStatus failure(String message) {
        if (message == null) {
            message = "unknown error";
        }
        return new NetworkStatus(LoadStatus.FAILED, message);
    }

    public static NetworkStatus success(boolean hasMore) {
        NetworkStatus networkStatus = new NetworkStatus(LoadStatus.SUCCESS);
        networkStatus.setHasMore(hasMore);
        return networkStatus;
    }


    public LoadStatus getStatus() {
        return status;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public NetworkStatus(LoadStatus status, String message) {
        this.status = status;
        this.message = message;
    }
}
