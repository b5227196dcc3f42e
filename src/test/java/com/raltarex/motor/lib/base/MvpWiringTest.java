/*
 * Checks the MVP wiring of the base classes with the smallest possible subclasses: an activity
 * typed by its view, and a view and presenter typed by each other. Building the activity must
 * create the view, which creates its presenter and attaches itself to it, and must call onComplete
 * once. A full teardown must reach the presenter's onDestroy and clear the view's reference to it.
 */
package com.raltarex.motor.lib.base;

import com.raltarex.motor.base.base.ComBaseIovActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MvpWiringTest {

    public static class NoteActivity extends ComBaseIovActivity<NoteView> {
    }

    public static class NoteView extends BaseIovView<NotePresenter> {
        /**
         * Counts onComplete calls, so the test can tell it ran exactly once during setup.
         */
        int completed;

        @Override
        public void onComplete() {
            completed++;
        }

        @Override
        public int getLayoutResId() {
            // A platform layout, so the view needs no resource of its own.
            return android.R.layout.simple_list_item_1;
        }
    }

    public static class NotePresenter extends BaseIovPresenter<NoteView> {
        boolean destroyed;

        @Override
        public void onDestroy() {
            super.onDestroy();
            destroyed = true;
        }
    }

    @Test
    public void activityBuildsItsViewWhichBuildsAndAttachesItsPresenter() {
        ActivityController<NoteActivity> controller = Robolectric.buildActivity(NoteActivity.class).setup();
        NoteView view = controller.get().getBaseIovView();
        NotePresenter presenter = view.mPresenter;

        assertSame(view, presenter.view);
        assertSame(controller.get(), view.getActivity());
        assertEquals(1, view.completed);

        // The full pause, stop, destroy order is sent, as Android does, before the presenter's
        // teardown is checked.
        controller.pause().stop().destroy();
        assertTrue(presenter.destroyed);
        assertNull(view.mPresenter);
    }
}
