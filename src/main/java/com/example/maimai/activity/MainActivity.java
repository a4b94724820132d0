/*
 * Main screen with a bottom bar of four icon tabs. Home, message and help each swap a fragment in
 * the fl_fragment container, while shop opens ShopActivity instead. initView wires the click
 * listeners, sets the starting icons and calls setDefaultFragment, which either adds only the home
 * fragment or adopts fragments the manager restored. onClick updates icons and label colours, then
 * switchContent hides the current fragment and shows or adds the target, keeping currentFragment
 * in step. onResume redraws the icons from currentFragment.
 */
package com.example.maimai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.fragment.BonusFragment;
import com.example.maimai.fragment.HomeFragment;
import com.example.maimai.fragment.MsgFragment;
import com.example.maimai.utils.SpUtil;

public class MainActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Field initialisers run once the instance exists, so this is already the activity itself when
     * any method reads it.
     */
    private Context mContext = this;
    private ImageView iv_home;
    private TextView tv_home;
    private ImageView iv_msg;
    private TextView tv_msg;
    private ImageView iv_shop;
    private HomeFragment homeFragment;
    private MsgFragment msgFragment;
    private TextView tv_shop;
    private ImageView iv_help;
    private TextView tv_help;
    /**
     * The fragment now visible in fl_fragment. switchContent compares targets against it, and
     * onResume picks the highlighted icon from it by reference.
     */
    private Fragment currentFragment;
    private BonusFragment bonusFragment;


    public void initData() {

    }

    public void setContentView() {
        setContentView(R.layout.activity_main);
    }

    public void initView() {
        iv_home = (ImageView) findViewById(R.id.iv_home);
        tv_home = (TextView) findViewById(R.id.tv_home);
        iv_msg = (ImageView) findViewById(R.id.iv_msg);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        iv_help = (ImageView) findViewById(R.id.iv_help);
        tv_help = (TextView) findViewById(R.id.tv_help);
        iv_help.setOnClickListener(this);
        iv_home.setOnClickListener(this);
        iv_msg.setOnClickListener(this);
        iv_shop.setOnClickListener(this);

        // The starting icons mark home as selected because setDefaultFragment shows home first.
        // Label colours are not set here, so they keep whatever the layout gives them until the
        // first click.
        iv_home.setImageResource(R.drawable.home_selected);
        iv_msg.setImageResource(R.drawable.msg_normal);
        iv_shop.setImageResource(R.drawable.shop_normal);
        iv_help.setImageResource(R.mipmap.help_normal);
        setDefaultFragment();
    }

    /**
     * 默认Fagment
     */
    private void setDefaultFragment() {
        // All three fragments are created up front, but only home is added below. Message and help
        // are added later, on their first switchContent call.
        homeFragment = new HomeFragment();
        msgFragment = new MsgFragment();
        bonusFragment = new BonusFragment();
        currentFragment = homeFragment;
        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager has restored the earlier fragments: they take
        // the place of the new ones, the one not hidden is current, and nothing is added again.
        for (Fragment restored : fm.getFragments()) {
            if (restored instanceof HomeFragment) {
                homeFragment = (HomeFragment) restored;
            } else if (restored instanceof MsgFragment) {
                msgFragment = (MsgFragment) restored;
            } else if (restored instanceof BonusFragment) {
                bonusFragment = (BonusFragment) restored;
            }
            if (!restored.isHidden()) {
                currentFragment = restored;
            }
        }
        // If home is already attached, it was restored by the manager, so adding it again would
        // put a second copy in the container.
        if (homeFragment.isAdded()) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        // Only home gets the "home" tag. The other two are added by switchContent without a tag.
        ft.add(R.id.fl_fragment, homeFragment,"home");
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Each fragment tab sets its own icon to selected and the rest to normal, colours its
        // label red and the others black, then switches fragments.
        switch (v.getId())
        {
            case R.id.iv_home: // 首页
                iv_home.setImageResource(R.drawable.home_selected);
                iv_msg.setImageResource(R.drawable.msg_normal);
                iv_shop.setImageResource(R.drawable.shop_normal);
                iv_help.setImageResource(R.mipmap.help_normal);
                tv_home.setTextColor(Color.RED);
                tv_msg.setTextColor(Color.BLACK);
                tv_shop.setTextColor(Color.BLACK);
                tv_help.setTextColor(Color.BLACK);
                switchContent(currentFragment,homeFragment);
                break ;

            case R.id.iv_msg:   // 消息
                iv_home.setImageResource(R.drawable.home_normal);
                iv_msg.setImageResource(R.drawable.msg_selected);
                iv_shop.setImageResource(R.drawable.shop_normal);
                iv_help.setImageResource(R.mipmap.help_normal);
                tv_home.setTextColor(Color.BLACK);
                tv_msg.setTextColor(Color.RED);
                tv_shop.setTextColor(Color.BLACK);
                tv_help.setTextColor(Color.BLACK);
                switchContent(currentFragment, msgFragment);
                break ;

            // Shop does not change the fragment, so currentFragment stays as it was. Only the shop
            // icon is touched here. When the user comes back, onResume redraws the icons from the
            // current tab, which puts the shop icon back to normal.
            case R.id.iv_shop:   // 商城
                iv_shop.setImageResource(R.drawable.shop_selected);
                Intent intent = new Intent(this, ShopActivity.class);
                String mid = SpUtil.getString(mContext, "mid", "");
                // The stored "mid" value, or an empty string if none is stored, is appended as the
                // mId query parameter of the page handed to ShopActivity.
                intent.putExtra("url", "http://m.shop.example/buyer/shouye.html?mId=" + mid);
                startActivity(intent);

                break ;

            case R.id.iv_help: // 帮助
                iv_home.setImageResource(R.drawable.home_normal);
                iv_msg.setImageResource(R.drawable.msg_normal);
                iv_shop.setImageResource(R.drawable.shop_normal);
                iv_help.setImageResource(R.mipmap.help_selected);
                tv_home.setTextColor(Color.BLACK);
                tv_msg.setTextColor(Color.BLACK);
                tv_shop.setTextColor(Color.BLACK);
                tv_help.setTextColor(Color.RED);
                switchContent(currentFragment, bonusFragment);

                break ;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes this screen and then starts ShopActivity with no extras. For every key the
        // method returns false without calling super, so no key is reported as handled.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            Intent intent = new Intent(mContext,ShopActivity.class);
            startActivity(intent);

        }
        return false;
    }







    /**
     * 底部Fragment 的切换
     */
    private void switchContent(Fragment from, Fragment to) {
        // Tapping the tab already shown does nothing. For example, with home current, tapping home
        // skips the transaction entirely, while tapping message hides home and brings message in.
        if (currentFragment != to) {
            // currentFragment is updated before the commit, so a second tap arrives at the guard
            // with the new value.
            currentFragment = to;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The first switch to message or help adds it to the container. Every later switch
            // only shows it again, so its state survives between visits.
            if (!to.isAdded()) { // 先判断是否被add过
                ft.hide(from).add(R.id.fl_fragment, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                ft.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The comparison is by reference against the three fields. If currentFragment matched none
        // of them, the icons would be left unchanged.
        if(currentFragment == homeFragment)
        {
            iv_home.setImageResource(R.drawable.home_selected);
            iv_msg.setImageResource(R.drawable.msg_normal);
            iv_shop.setImageResource(R.drawable.shop_normal);
            iv_help.setImageResource(R.mipmap.help_normal);
        }
        else if(currentFragment == msgFragment)
        {
            iv_home.setImageResource(R.drawable.home_normal);
            iv_msg.setImageResource(R.drawable.msg_selected);
            iv_shop.setImageResource(R.drawable.shop_normal);
            iv_help.setImageResource(R.mipmap.help_normal);
        }

        else if(currentFragment == bonusFragment)
        {
            iv_home.setImageResource(R.drawable.home_normal);
            iv_msg.setImageResource(R.drawable.msg_normal);
            iv_shop.setImageResource(R.drawable.shop_normal);
            iv_help.setImageResource(R.mipmap.help_selected);
        }


    }
}
