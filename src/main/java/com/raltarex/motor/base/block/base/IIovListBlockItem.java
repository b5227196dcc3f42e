package com.raltarex.motor.base.block.base;

import java.util.List;

/**
 * 容器对象，用于承载block records
 * 规范
 *
 * @param <Data>
 */
public interface IIovListBlockItem<Data> extends IIovBlockItem {

    /**
     * The records this container carries; may be null, which list layouts check before use.
     */
    List<Data> getDataList();

}
