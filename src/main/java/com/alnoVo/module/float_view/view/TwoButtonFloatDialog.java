/*
 * Shows a floating dialog window with a title, optional text and one or two buttons, all
 * configured from a FloatDialog.Builder held by the base window. The constructor inflates the
 * layout into this window, and bindViews then copies the builder's values into the views and
 * installs the click handlers. The layout, init and cancel hooks overridden here set the window's
 * size and dimming, can close the window at once, and forward a cancel to the builder's listener.
 */
package com.alnoVo.module.float_view.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrafen.dialog.FloatDialog;
import com.belrafen.util.DensityUtil;
import com.belrafen.window.BaseFloatWindow;
import com.alnoVo.R;

public class TwoButtonFloatDialog extends BaseFloatWindow {
  private View rootView;
  private TextView leftButton;
  private TextView rightButton;
  private ViewGroup contentLayout;
  private TextView contentView;

  public TwoButtonFloatDialog(Context context, FloatDialog.Builder builder) {
    super(context, builder);
    LayoutInflater.from(context).inflate(R.layout.dialog_base_twobutton_float, this);
    // Must follow inflate, because bindViews looks up ids that exist only once the layout is
    // attached to this view.
    bindViews(context);
  }

  private void bindViews(Context context) {
    rootView = findViewById(R.id.root);
    leftButton = (TextView) findViewById(R.id.button_left);
    rightButton = (TextView) findViewById(R.id.button_right);
    contentLayout = (ViewGroup) findViewById(R.id.layout_content);
    contentView = (TextView) rootView.findViewById(R.id.content);

    // A null or empty title falls back to the R.string.tips text.
    if (!TextUtils.isEmpty(((FloatDialog.Builder) builder).title)) {
      TextView textView = (TextView) rootView.findViewById(R.id.title);
      textView.setText(((FloatDialog.Builder) builder).title);
    } else {
      TextView textView = (TextView) rootView.findViewById(R.id.title);
      textView.setText(R.string.tips);
    }

    // Empty content hides the text view entirely. Otherwise LinkMovementMethod makes any link
    // spans in the content clickable.
    if (TextUtils.isEmpty(((FloatDialog.Builder) builder).content)) {
      contentView.setVisibility(View.GONE);
    } else {
      contentView.setText(((FloatDialog.Builder) builder).content);
      contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // In single-button mode the left button and the divider are hidden, and the right button gets
    // the full-width bottom background. rightText and rightClickListener then drive the only
    // visible button.
    if (((FloatDialog.Builder) builder).singleButton) {
      leftButton.setVisibility(View.GONE);
      findViewById(R.id.dialog_divider_two).setVisibility(View.GONE);
      rightButton.setBackgroundResource(R.drawable.bg_dialog_bottom_whole_btn);
    } else {
      leftButton.setVisibility(View.VISIBLE);
    }

    leftButton.setText(((FloatDialog.Builder) builder).leftText);
    rightButton.setText(((FloatDialog.Builder) builder).rightText);
    leftButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // close is called before the listener runs, so anything the listener does happens after
        // the dismissal has started.
        if (((FloatDialog.Builder) builder).autoDismiss) {
          dismissDialog();
        }
        if (((FloatDialog.Builder) builder).leftClickListener != null) {
          ((FloatDialog.Builder) builder).leftClickListener.onClick(v);
        }
      }
    });
    rightButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (((FloatDialog.Builder) builder).autoDismiss) {
          dismissDialog();
        }
        if (((FloatDialog.Builder) builder).rightClickListener != null) {
          ((FloatDialog.Builder) builder).rightClickListener.onClick(v);
        }
      }
    });
  }

  public void dismissDialog() {
    close();
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    boolean defaultHandler = true;
    // A non-cancelable dialog swallows every key event
    if (!((FloatDialog.Builder) builder).cancelable) {
      defaultHandler = true;
    } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      dismissDialog();
      defaultHandler = true;
    } else {
      defaultHandler = super.dispatchKeyEvent(event);
    }
    return defaultHandler;
  }

  @Override
  public void onPrepare() {

  }

  @Override
  public void onCancel() {
    // Both branches end in the same call, so the cancel listener runs whenever it is set, whatever
    // the state of the parent window.
    if (parentWindow != null && !parentWindow.closed) {
      if (((FloatDialog.Builder) builder).cancelListener != null) {
        ((FloatDialog.Builder) builder).cancelListener.onCancel();
      }
    } else if (((FloatDialog.Builder) builder).cancelListener != null) {
      ((FloatDialog.Builder) builder).cancelListener.onCancel();
    }
  }

  @Override
  public void onLayoutWindow() {
    super.onLayoutWindow();
    // The fixed 300 dp width is converted to pixels for the screen density, about 600 px at
    // density 2.0. A dimAmount of 0.5 darkens what lies behind by half once FLAG_DIM_BEHIND is
    // among the flags.
    layoutParams.width = DensityUtil.dip2px(getContext(), 300.0f);
    layoutParams.dimAmount = 0.5f;
    layoutParams.flags += WindowManager.LayoutParams.FLAG_DIM_BEHIND;
  }

  @Override
  protected void onInitContent() {
    super.onInitContent();
    // With dismissOnInit set, the window closes as soon as its content has been initialized.
    if (((FloatDialog.Builder) builder).dismissOnInit) {
      dismissDialog();
    }
  }
}
