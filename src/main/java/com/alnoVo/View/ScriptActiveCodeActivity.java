/*
 * Builds its whole layout in code as a vertical stack of input, send button and result text, and
 * routes the button to sendCode. The result text is the only feedback: it shows a refusal, then a
 * sending notice, then the backend's success or failure wording.
 */
package com.alnoVo.View;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.belrafen.api.ScriptApi;
import com.belrafen.base.BaseActivity;
import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;

/** Where a logged-in user enters a script's activation code: the button sends it, and the answer shows below. */
public class ScriptActiveCodeActivity extends BaseActivity {
    /**
     * Kept as fields because sendCode, run from the click after onCreate has returned, reads the
     * input and writes the result.
     */
    private EditText mEditCode;
    private TextView mTextAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.active_code_title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mEditCode = new EditText(this);
        mEditCode.setHint(R.string.active_code_hint);
        Button send = new Button(this);
        send.setText(R.string.active_code_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        mTextAnswer = new TextView(this);
        root.addView(mEditCode);
        root.addView(send);
        root.addView(mTextAnswer);
        setContentView(root);
    }

    /** An empty code is refused here; any other goes to the backend, whose answer shows. */
    private void sendCode() {
        // Trimming makes input of only spaces count as empty, so it is refused and never sent.
        String code = mEditCode.getText().toString().trim();
        if (code.isEmpty()) {
            mTextAnswer.setText(R.string.active_code_empty);
            return;
        }
        // This notice stays until a callback replaces it; the button stays enabled, so each tap
        // sends another request.
        mTextAnswer.setText(R.string.active_code_sending);
        ScriptApi.requestActiveCode(code, new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                mTextAnswer.setText(R.string.active_code_done);
            }

            @Override
            public void onFailure(NetResponse response) {
                // The failure wording comes from the response's getMessage, which is handed the
                // resolved active_code_failed text.
                mTextAnswer.setText(response.getMessage(getString(R.string.active_code_failed)));
            }
        });
    }
}
