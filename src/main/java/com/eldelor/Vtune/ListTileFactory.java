/*
 * Native-ad factory whose ad views are inflated from the list_tile layout.
 */
package com.eldelor.Vtune;

import android.content.Context;

import helpers.TileFactory;

public class ListTileFactory extends TileFactory {
    public ListTileFactory(Context context) {
        super(context, R.layout.list_tile);
    }
}
