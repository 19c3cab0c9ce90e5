/*
 * Native-ad factory whose ad views are inflated from the large_tile layout.
 */
package helpers;

import android.content.Context;

import com.eldelor.Vtune.R;

public class LargeTileFactory extends TileFactory {
    public LargeTileFactory(Context context) {
        super(context, R.layout.large_tile);
    }
}
