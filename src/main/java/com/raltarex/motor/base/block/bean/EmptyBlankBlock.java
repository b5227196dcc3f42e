/*
 * Data for the empty-state block: an optional drawable resource for the icon and an optional
 * message. Lombok generates the accessors and both constructors.
 */
package com.raltarex.motor.base.block.bean;

import androidx.annotation.DrawableRes;

import com.tencent.cloud.iov.recycler.item.IBlockItem;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class EmptyBlankBlock implements IBlockItem {
    @DrawableRes
    Integer emptyIcon;
    String emptyMsg;
}
