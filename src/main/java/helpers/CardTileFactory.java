/*
 * Native-ad factory whose ad views are inflated from the card_tile layout.
 */
package helpers;

import android.content.Context;

import com.eldelor.Vtune.R;

public class CardTileFactory extends TileFactory {
    public CardTileFactory(Context context) {
        super(context, R.layout.card_tile);
    }
}
