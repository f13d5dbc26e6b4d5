package com.alvinor.mtbs.newmatan.components.listadapter;

/**
 * The list rows' view holder of the mall's list adapters: the app's own
 * {@link com.alvinor.mtbs.adapter.base.ViewHolder} (ViewHolder.get(row, id) finds a child of a row
 * once and keeps it on the row).
 */
public class ViewHolder extends com.alvinor.mtbs.adapter.base.ViewHolder {
}
