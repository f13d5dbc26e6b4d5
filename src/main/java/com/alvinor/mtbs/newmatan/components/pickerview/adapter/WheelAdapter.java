/*
 * Read-only source of wheel items: gives a count, a lookup by index, and the reverse lookup from
 * an item to its index.
 */
package com.alvinor.mtbs.newmatan.components.pickerview.adapter;

/**
 * Adapter interface for wheel items.
 */
public interface WheelAdapter<T> {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    T getItem(int index);

    int indexOf(T o);
}
