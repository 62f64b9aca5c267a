/*
 * Lets the user pick a delivery day and a time slot from the list that Start passes in. init fills
 * the left list with the days and the right list with the chosen day's slots, held in configs.
 * showDay refills configs whenever another day is tapped. A tapped slot goes to selectTime, which
 * rejects full or disabled slots. A slot with no menu items is posted on RxBus at once as a
 * ShippingTimeEvent; otherwise a single-choice dialog asks for a menu item first and the event
 * carries its index. Every successful pick finishes the activity, and the close button finishes
 * without posting anything.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.ShippingTime;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.ShippingTimeEvent;
import com.jaldavan.daao.ui.adapter.ShippingTimeLeftAdpater;
import com.jaldavan.daao.ui.adapter.ShippingTimeRightAdpater;
import com.jaldavan.daao.ui.base.MVPBaseActivity;
import com.jaldavan.daao.ui.iview.IShippingTimeView;
import com.jaldavan.daao.ui.presenter.ShippingTimePresenter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 选择配送时间：左边是日期，右边是该日的时段。选定后发出 ShippingTimeEvent 并关闭。
 */
public class ShippingTimeActivity extends MVPBaseActivity<IShippingTimeView, ShippingTimePresenter> implements IShippingTimeView {

    @BindView(R.id.rv_left_menu)
    RecyclerView rvLeftMenu;
    @BindView(R.id.rv_right_menu)
    RecyclerView rvRightMenu;

    /**
     * Days as passed in; init reads element 0, so the list must hold at least one day.
     */
    protected ArrayList<ShippingTime> shippingTimes;
    /**
     * Refilled in place by showDay. selectTime reads the tapped slot from it by position, so it
     * must match the rows the right adapter shows.
     */
    protected List<ShippingTime.Config> configs = new ArrayList<>();
    /**
     * Text of the day shown on the right, which is not necessarily the day the caller had
     * selected.
     */
    protected String week_day;
    /**
     * Menu item id from the caller, used only to pre-check a choice in the dialog; 0 means none.
     */
    protected int shipping_menu_id;

    ShippingTimeLeftAdpater leftAdpater;
    ShippingTimeRightAdpater rightAdpater;

    /**
     * @param week_day         当前选中的日期（week_day_text）
     * @param week_time        当前选中的时段，未选为 ""
     * @param shipping_menu_id 当前选中的菜单项 id，未选为 0
     */
    public static void Start(Activity host, ArrayList<ShippingTime> times, String week_day, String week_time, int shipping_menu_id) {
        // Started with startActivity, not for a result, so the choice returns only through the
        // ShippingTimeEvent posted on RxBus.
        Intent intent = new Intent(host, ShippingTimeActivity.class);
        intent.putParcelableArrayListExtra("shipping_times", times);
        intent.putExtra("week_day", week_day);
        intent.putExtra("week_time", week_time);
        intent.putExtra("shipping_menu_id", shipping_menu_id);
        host.startActivity(intent);
    }

    @Override
    protected int setView() {
        return R.layout.activity_shipping_time;
    }

    @Override
    protected ShippingTimePresenter createPresenter() {
        return new ShippingTimePresenter(this);
    }

    @Override
    protected void init(Bundle saveInstance) {
        Intent intent = getIntent();
        shippingTimes = intent.getParcelableArrayListExtra("shipping_times");
        String selected_week_day = intent.getStringExtra("week_day");
        String week_time = intent.getStringExtra("week_time");
        shipping_menu_id = intent.getIntExtra("shipping_menu_id", 0);

        // 打开时显示已选日期的时段，没有匹配的日期时显示第一天
        ShippingTime day = shippingTimes.get(0);
        for (ShippingTime shippingDay : shippingTimes) {
            // The match is equals on the day text, so a null selected_week_day matches nothing and
            // the first day stays.
            if (shippingDay.getWeek_day_text().equals(selected_week_day)) {
                day = shippingDay;
                break;
            }
        }
        week_day = day.getWeek_day_text();
        configs.addAll(day.getConfig());

        // 点击监听在 ViewHolder 创建时挂上，所以 setOnClick 必须在 setAdapter 之前
        leftAdpater = new ShippingTimeLeftAdpater(shippingTimes);
        leftAdpater.setSelected_text(week_day);
        leftAdpater.setOnClick(new ShippingTimeLeftAdpater.OnClick() {
            @Override
            public void done(int position) {
                showDay(position);
            }
        });
        rvLeftMenu.setLayoutManager(new LinearLayoutManager(this));
        rvLeftMenu.setAdapter(leftAdpater);

        rightAdpater = new ShippingTimeRightAdpater(configs, week_day);
        // The right adapter gets the caller's selected day, not week_day, as the day of the
        // selected slot; a null day becomes "".
        rightAdpater.setSelected_text(week_time, selected_week_day == null ? "" : selected_week_day);
        rightAdpater.setOnClick(new ShippingTimeRightAdpater.OnClick() {
            @Override
            public void done(int position, String week_day) {
                // The day comes from the adapter's callback, not from the activity's week_day
                // field.
                selectTime(configs.get(position), week_day);
            }
        });
        rvRightMenu.setLayoutManager(new LinearLayoutManager(this));
        rvRightMenu.setAdapter(rightAdpater);
    }

    /**
     * Moves the left highlight to the tapped day, swaps that day's slots into configs and gives
     * the right adapter the new day text. Both lists are then redrawn in full with
     * notifyDataSetChanged.
     */
    protected void showDay(int position) {
        week_day = shippingTimes.get(position).getWeek_day_text();
        leftAdpater.setSelected_text(week_day);
        leftAdpater.notifyDataSetChanged();
        configs.clear();
        configs.addAll(shippingTimes.get(position).getConfig());
        rightAdpater.setWeek_day(week_day);
        rightAdpater.notifyDataSetChanged();
    }

    /**
     * 已满或关闭的时段不能选；带菜单的时段先在对话框里选一项。
     */
    protected void selectTime(final ShippingTime.Config config, final String day) {
        // A non-zero isfull or a zero enable blocks the slot. The toast shows the slot's remark if
        // it has one, or else a fixed message.
        if (config.getIsfull() != 0 || config.getEnable() == 0) {
            Toast.makeText(this, StringUtils.isNotEmpty(config.getRemark()) ? config.getRemark() : "该时段不可选", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null menu list and an empty one both post the event with no menu index and close at
        // once.
        if (config.getMenu_items() == null || config.getMenu_items().size() == 0) {
            RxBus.getInstance().post(new ShippingTimeEvent(config, day));
            finish();
            return;
        }
        List<ShippingTime.MenuItem> menuItems = config.getMenu_items();
        String[] items = new String[menuItems.size()];
        int checked = -1;
        for (int i = 0; i < menuItems.size(); i++) {
            ShippingTime.MenuItem item = menuItems.get(i);
            // toFloat turns an empty or unparsable cost into 0, so such items show only their
            // title; e.g. cost "2.5" shows "title (+$2.5)".
            float cost = NumberUtils.toFloat(item.getCost());
            items[i] = cost > 0 ? item.getOption_title() + " (+$" + item.getCost() + ")" : item.getOption_title();
            // The loop doesn't break, so if several items have this id the last one is checked.
            if (item.getId() == shipping_menu_id) {
                checked = i;
            }
        }
        // With no item matching the caller's id, the first item whose is_default is "1" is
        // pre-checked. If there is none, checked stays -1 and no item starts checked.
        if (checked == -1) {
            for (int i = 0; i < menuItems.size(); i++) {
                if ("1".equals(menuItems.get(i).getIs_default())) {
                    checked = i;
                    break;
                }
            }
        }
        // Picking an item closes the dialog, posts the event with that item's index and finishes.
        // Cancel has no listener, so it only closes the dialog and the picker stays open.
        new AlertDialog.Builder(this)
                .setTitle(config.getMenu_title())
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which is an index into menuItems, since items was built in the same
                        // order.
                        RxBus.getInstance().post(new ShippingTimeEvent(config, day, which));
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @OnClick(R.id.btnClose)
    public void onClick() {
        // Closes without posting a ShippingTimeEvent.
        finish();
    }
}
