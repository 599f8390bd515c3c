/*
 * Fills the gift detail screen from protobuf bytes in the launching intent. onCreate sets up the
 * back button and parses the gift, plus the game's SoftInfo when it is there. It takes the game
 * name and icon from whichever is present, then fills the text views and loads the icon. Bytes
 * that fail to parse close the screen before any field is set.
 */
package com.alnoVo.View;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.belrafen.adapter.GotGiftAdapter;
import com.belrafen.base.BaseActivity;
import com.belrafen.proto.GiftModel;
import com.belrafen.proto.SearchProto;
import com.belrafen.util.ImageLoader;
import com.belrafen.util.Navigator;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * A gift: its name, game, content and validity. Extras: "GameGifInfo" (GiftModel.GiftItem bytes),
 * "GameSoftObject" (SearchProto.SoftInfo bytes of its game; without it the gift's own game),
 * "isFromMyGift" (the user's own gift: its code shows, with a copy button).
 */
public class GiftDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_detail);
        XxTopbar topbar = (XxTopbar) findViewById(R.id.top_bar);
        topbar.setTitle(R.string.gift_detail_title);
        topbar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final GiftModel.GiftItem gift;
        String game;
        String icon;
        try {
            // Bytes that do not parse as a GiftItem throw InvalidProtocolBufferException, which
            // finishes the activity in the catch below.
            gift = GiftModel.GiftItem.parseFrom(getIntent().getByteArrayExtra("GameGifInfo"));
            byte[] soft = getIntent().getByteArrayExtra("GameSoftObject");
            SearchProto.BaseInfo info = soft == null ? null : SearchProto.SoftInfo.parseFrom(soft).getBaseInfo();
            // Name and icon always come from the same source: the SoftInfo's base info when
            // GameSoftObject is present, otherwise the gift's own game; with that extra absent,
            // game is gift.getGame().getName().
            game = info == null ? gift.getGame().getName() : info.getAppInfo().getName();
            icon = info == null ? gift.getGame().getIconUrl() : info.getIcon().getUrl();
        } catch (InvalidProtocolBufferException e) {
            // finish() alone does not end onCreate; the return keeps the code below from using
            // gift, which is unassigned on this path.
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(gift.getName());
        ((TextView) findViewById(R.id.tv_game)).setText(game);
        ((TextView) findViewById(R.id.tv_content)).setText(gift.getContent());
        ((TextView) findViewById(R.id.tv_time)).setText(GotGiftAdapter.formatDateRange(gift.getStartTime(), gift.getEndTime()));
        ImageLoader.getInstance().displayImage(icon, (ImageView) findViewById(R.id.iv_logo));
        // The code row appears only when both hold, the intent marks it as the user's gift and the
        // gift carries a code; otherwise layout_code keeps the visibility its layout gives it.
        if (getIntent().getBooleanExtra("isFromMyGift", false) && gift.hasCode()) {
            ((TextView) findViewById(R.id.tv_code)).setText(gift.getCode());
            findViewById(R.id.layout_code).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // gift is final so this listener can capture it; each tap copies the code from
                    // that same parsed message.
                    Navigator.copyText(GiftDetailActivity.this, gift.getCode());
                }
            });
        }
    }
}
