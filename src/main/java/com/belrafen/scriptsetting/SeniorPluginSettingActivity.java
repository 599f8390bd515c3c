/*
 * Shows whether the senior script environment is deployed and offers next steps: a root guide
 * link, a row that asks the model for authorization and a help row for repeated deploy failures.
 * onCreate finds and tints the views, inflates the two rows into the root container and binds
 * their actions. updateState() reads SeniorPluginModel.isDeployed() and a stored authorization
 * flag to pick the state texts and which views are visible. It runs at the end of onCreate and
 * again whenever the model reports success or failure.
 */
package com.belrafen.scriptsetting;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flamingo.router_lib.Router;
import com.flamingo.script.model.senior.SeniorPluginContract;
import com.flamingo.script.model.senior.SeniorPluginModel;
import com.belrafen.config.ApiUrls;
import com.belrafen.graphics.DrawableUtil;
import com.belrafen.holder.SettingItemHolder;
import com.belrafen.qq.Prefs;
import com.belrafen.settingitem.SettingItem;
import com.belrafen.utils.AppContext;
import com.script.R;

import java.util.Locale;

public class SeniorPluginSettingActivity extends Activity {

    private SeniorPluginModel seniorModel;
    private ImageView closeButton;
    private TextView rightText;
    private TextView titleText;
    private TextView stateText;
    private TextView stateDescriptionText;

    private View rootLayout;
    private TextView rootMoreText;
    private TextView rootContentText;
    private View rootView;

    private View emulatorTipsView;

    private SettingItemHolder rootItem;
    private SettingItemHolder deployFailItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.script_senior_plugin_setting_activity);

        titleText = (TextView) findViewById(R.id.text_title);
        rootContentText = (TextView) findViewById(R.id.text_root_content);
        rootContentText.setText(String.format(Locale.ENGLISH,
                getResources().getString(R.string.setting_script_set_script_root_tips),
                AppContext.getAppName()));
        rightText = (TextView) findViewById(R.id.text_right);
        closeButton = (ImageView) findViewById(R.id.button_close);

        stateText = (TextView) findViewById(R.id.text_state);
        stateDescriptionText = (TextView) findViewById(R.id.text_state_description);

        rootLayout = findViewById(R.id.script_state_root_layout);
        rootView = findViewById(R.id.root);
        rootMoreText = (TextView) findViewById(R.id.text_script_state_root_more);

        titleText.setText(R.string.script_senior_plugin_setting);
        rightText.setVisibility(View.GONE);
        // Tints each compound drawable of the more link and sets them back in left, top, right,
        // bottom order; setCompoundDrawables keeps each drawable's own bounds.
        Drawable[] drawables = rootMoreText.getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            Drawable drawable = drawables[i];
            drawables[i] = DrawableUtil.tint(drawable, getResources().getColor(R.color.script_switch_color));
        }
        rootMoreText.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);

        emulatorTipsView = findViewById(R.id.layout_emulator_tips);

        stateText.setBackground(DrawableUtil.tint(stateText.getBackground(), getResources().getColor(R.color.script_switch_color)));

        // Inflated without attaching, then added to rootView after binding, which puts the root
        // row above the deploy-fail row.
        rootItem = new SettingItemHolder(LayoutInflater.from(this).inflate(R.layout.script_item_script_common_setting, (ViewGroup) rootView, false));
        deployFailItem = new SettingItemHolder(LayoutInflater.from(this).inflate(R.layout.script_item_script_common_setting, (ViewGroup) rootView, false));
        seniorModel = new SeniorPluginModel();
        seniorModel.setCallback(new SeniorPluginContract.Callback() {
            // Nothing on screen changes when the model starts; only success and failure refresh
            // the state.
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                updateState();
            }

            @Override
            public void onFailure() {
                updateState();
            }
        });

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("script_root_device_method_list").navigate(AppContext.getContext());
            }
        });

        rootItem.bind(new SettingItem().setTitle("设备已root？点击申请授权")
                .setShowArrow(true)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The model reports back through the callback above, which calls
                        // updateState().
                        seniorModel.requestAuthorize();
                    }
                }));

        deployFailItem.bind(new SettingItem().setTitle("多次部署失败？查看其他解决办法")
                .setShowArrow(true)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String title = "高级脚本部署失败-重试方法";
                        Router.build("web").withExtra("webview_title", title).withExtra("webview_url", ApiUrls.SENIOR_DEPLOY_FAIL_HELP_URL).navigate(AppContext.getApplication());
                    }
                }));


        ((ViewGroup) rootView).addView(rootItem.itemView);
        ((ViewGroup) rootView).addView(deployFailItem.itemView);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Drawable oldDrawable = closeButton.getDrawable();
        Drawable newDrawable = DrawableUtil.tint(oldDrawable, getResources().getColor(R.color.activity_close_button));
        closeButton.setImageDrawable(newDrawable);
        updateState();
    }

    /**
     * Resets visibility first, hiding the deploy-fail row and showing the root row and emulator
     * tips, then applies one of three states. Deployed hides the root guide and root row. Not
     * deployed with the stored authorization flag set shows failure text, the guide and the
     * deploy-fail row. Otherwise it shows not-deployed text with the guide; for example,
     * isDeployed false and the flag true gives the failure state with both rows visible.
     */
    private void updateState() {
        deployFailItem.itemView.setVisibility(View.GONE);
        rootItem.itemView.setVisibility(View.VISIBLE);
        emulatorTipsView.setVisibility(View.VISIBLE);
        if (SeniorPluginModel.isDeployed()) {
            stateText.setText("已部署");
            stateDescriptionText.setText("高级脚本环境已部署。");
            rootLayout.setVisibility(View.GONE);
            rootItem.itemView.setVisibility(View.GONE);
        } else {
            // The flag defaults to false, so a device that never stored it lands in the
            // not-deployed state.
            if (Prefs.getBoolean("SPKEY_HAS_USER_AUTHORIZE_INJECT", false)) {
                stateText.setText("部署失败");
                stateDescriptionText.setText("已获取Root权限，仍多次部署失败？建议将运行模式切换到通用模式。");
                rootLayout.setVisibility(View.VISIBLE);
                deployFailItem.itemView.setVisibility(View.VISIBLE);
            } else {
                stateText.setText("未部署");
                stateDescriptionText.setText("检测到您的设备未部署高级脚本环境。您可以尝试在获取Root权限后，开启高级脚本。");
                rootLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
