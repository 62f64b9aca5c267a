/*
 * Lets the user edit a quantity in a small screen and sends the result back over RxBus. Start
 * passes the current count, a position and a source tag as extras, and onCreate puts the count in
 * the field, focuses it and keeps the soft keyboard open. The plus and minus buttons rewrite the
 * field through setNumber. OK posts an UpdateNumberEvent carrying the parsed number, the position
 * and the source tag, then closes. Cancel closes without posting.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldavan.daao.R;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.UpdateNumberEvent;

import org.apache.commons.lang3.StringUtils;

public class GoodsNumberActivity extends AppCompatActivity {

    @BindView(R.id.goods_detail_buy_num)
    EditText goodsDetailBuyNum;
    @BindView(R.id.btn_num_cancel)
    TextView btnNumCancel;
    @BindView(R.id.btn_num_ok)
    TextView btnNumOk;
    /**
     * Index handed back untouched in the event so the receiver can tell which entry to update; it
     * is 0 when the extra is absent.
     */
    int postion;
    protected String initFrom;

    /**
     * The extra keys written here must match the ones onCreate reads; "postion" is spelled the
     * same on both sides.
     */
    public static void Start(Activity context, String initFrom, String number, int postion) {
        Intent intent = new Intent(context, GoodsNumberActivity.class);
        intent.putExtra("number", number);
        intent.putExtra("postion", postion);
        intent.putExtra("initFrom", initFrom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_number);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String number = intent.getStringExtra("number");
        postion = intent.getIntExtra("postion", 0);
        initFrom = intent.getStringExtra("initFrom");
        goodsDetailBuyNum.setText(number);
        // Puts the cursor after the last character, so typing appends to the existing count, e.g.
        // "12" gives selection 2.
        goodsDetailBuyNum.setSelection(number.length());
        goodsDetailBuyNum.setFocusable(true);
        goodsDetailBuyNum.setFocusableInTouchMode(true);
        goodsDetailBuyNum.requestFocus();
        // Shows the keyboard on entry, since the screen exists only to type a number.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void finish() {

        // Hides the keyboard while the field's window is still attached, before super.finish tears
        // the screen down; both Cancel and OK close through here.
        InputMethodManager imm = (InputMethodManager) goodsDetailBuyNum.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(goodsDetailBuyNum.getApplicationWindowToken(), 0);
        }
        super.finish();
    }

    @OnClick({R.id.btn_buy_jia, R.id.btn_buy_jian, R.id.btn_num_cancel, R.id.btn_num_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_buy_jia:
                // The jia button raises the count and the jian button lowers it.
                setNumber(false);
                break;
            case R.id.btn_buy_jian:
                setNumber(true);

                break;
            case R.id.btn_num_cancel:
                finish();
                break;
            case R.id.btn_num_ok:
                String num = goodsDetailBuyNum.getText().toString();
                // With an empty field nothing is posted and the screen stays open.
                if (StringUtils.isEmpty(num)) {
                    return;
                }
                RxBus.getInstance().post(new UpdateNumberEvent(Integer.parseInt(num), postion, initFrom));
                finish();
                break;
        }
    }

    /**
     * A true argument decrements with a floor of 0 (1 becomes 0, 0 stays 0), and false increments.
     * An empty field counts as 0.
     */
    protected void setNumber(boolean decrease) {
        String numberText = goodsDetailBuyNum.getText().toString();
        int number = StringUtils.isEmpty(numberText) ? 0 : Integer.parseInt(numberText);
        if (decrease) {
            number = number - 1 > 0 ? number - 1 : 0;
        } else {
            number = number + 1;
        }
        goodsDetailBuyNum.setText(number + "");
        // Keeps the cursor at the end after each change, e.g. 9 plus one gives "10" and selection
        // 2.
        goodsDetailBuyNum.setSelection((number + "").length());
    }
}
