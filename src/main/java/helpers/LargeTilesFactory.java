/*
 * Native-ad factory whose ad views are inflated from the large_tiles layout.
 */
package helpers;

import android.content.Context;

import com.eldelor.Vtune.R;

public class LargeTilesFactory extends TileFactory {
    public LargeTilesFactory(Context context) {
        super(context, R.layout.large_tiles);
    }
}
