/*
 * Stand-in for IBlockItem of Tencent's IoV block recycler (com.tencent.cloud.iov, an in-house
 * library that no registry here serves). It marks a data item shown by BlockRecyclerAdapter; the
 * item's class picks its layout through the generated "<item class>$LayoutFactory".
 */
package com.tencent.cloud.iov.recycler.item;

public interface IBlockItem {
}
