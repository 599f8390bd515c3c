/*
 * Checks that SquareListAdapter gives a SquareItemView to a type-1 item with a script. A type-2
 * item, even when handed that card as the convertView, gets some other non-null view.
 */
package com.belrafen.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alnoVo.Widget.SquareItemView;
import com.belrafen.proto.ScriptProto;
import com.belrafen.proto.SquareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SquareListAdapterTest {
    @Test
    public void onlyScriptItemsGetAScriptCardAndOthersNoStaleOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        SquareListAdapter adapter = new SquareListAdapter(activity);
        // Second argument is null. The first item has type 1 with a script, the second type 2 with
        // no script.
        adapter.setData(Arrays.asList(
                SquareData.SquareItem.newBuilder().setType(1).setScript(ScriptProto.Script.newBuilder().setName("原神自动钓鱼")).build(),
                SquareData.SquareItem.newBuilder().setType(2).build()), null);

        View card = adapter.getView(0, null, list);
        assertTrue(card instanceof SquareItemView);
        assertNotNull(adapter.getView(1, null, list));
        // The script card is passed as the convertView for the non-script item and must not come
        // back.
        View other = adapter.getView(1, card, list);
        assertNotNull(other);
        assertFalse(other instanceof SquareItemView);
    }
}
