/*
 * Native-ad factory whose ad views are inflated from the save_tile layout.
 */
package helpers;

import android.content.Context;

import com.eldelor.Vtune.R;

public class SaveTileFactory extends TileFactory {
    public SaveTileFactory(Context context) {
        super(context, R.layout.save_tile);
    }
}
