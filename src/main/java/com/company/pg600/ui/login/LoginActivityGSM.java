/*
 * Lists the stored GSM hosts, each a name paired with a phone number, and lets the user open one,
 * add one, remove one, or go back to the Wi-Fi login. HostsAdapter copies the name and number
 * arrays from Util when it is built, so the screen builds a new adapter whenever the list must be
 * reread: on resume, on the edit button, and after a confirmed removal. Opening a host joins its
 * name and number with Util.getKeySpliter(), splits them back, stores both through Util.setHOST
 * and Util.setNUMBER, then starts MainFragment. A long press opens BottomStyleDialog, whose first
 * entry asks for confirmation before calling Util.saveHosts and reloading the list.
 */
package com.company.pg600.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.pg600.fragment.gsm.MainFragment;
import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.company.pg600.ui.gsm.AddHostActivity;
import com.company.pg600.ui.gsm.MainActivityGSM;
import com.company.pg600.ui.setting.IntroductionListActivity;
import com.company.pg600.utils.Constant;
import com.company.pg600.utils.SetFont;
import com.company.pg600.utils.Util;

/**
 * One onClick serves the edit button and the three header layouts, dispatched by view id, while
 * onItemClick handles list rows.
 */
public class LoginActivityGSM extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ListView activity_login_lv;
    private HostsAdapter mHostsAdapter;
    private Button btnEdit;
    /**
     * Country code of the current locale, read once in onCreate.
     */
    String language = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setWindowStatusBarColor(this, 0);
        setContentView(R.layout.activity_login101);
        language = this.getResources()
                .getConfiguration().locale.getCountry();
        btnEdit = (Button) findViewById(R.id.act_login_btn_edit);
        // Display size, fonts and the edit button's click listener are all set up only from
        // Lollipop on, so on older versions the edit button gets no handler here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Stored in static fields on Constant so other code can read the screen size without
            // its own DisplayMetrics.
            Constant.displayWidth = dm.widthPixels;
            Constant.displayHeight = dm.heightPixels;
            SetFont.setFonts(this);
            btnEdit.setTypeface(SetFont.typeFace);
            btnEdit.setOnClickListener(this);
        }
        activity_login_lv = (ListView) findViewById(R.id.activity_login_lv);
        activity_login_lv.setOnItemClickListener(this);
        // Must run after setContentView, since initView looks up views in that layout.
        initView();
    }

    private void initView() {
        // All three layouts get this activity as click listener; llSMS keeps its listener but is
        // hidden, so its onClick case is not reachable from this screen as laid out.
        int[] ids = new int[]{R.id.llBack, R.id.llAddDevice, R.id.llSMS};
        for (int i : ids) {
            LinearLayout linearLayout = (LinearLayout) findViewById(i);
            linearLayout.setOnClickListener(this);
            if (linearLayout.getId() == R.id.llSMS) {
                linearLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter reads hosts in its field initializers, so a fresh one here shows hosts added
        // in AddHostActivity when the user returns.
        mHostsAdapter = new HostsAdapter();
        activity_login_lv.setAdapter(mHostsAdapter);
        // The edit button is made visible when at least one host exists, but is never hidden here
        // if the count later drops to zero.
        if (mHostsAdapter.getCount() > 0) {
            btnEdit.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        Intent intent = null;

        int resId = view.getId();
        switch (resId) {

            case R.id.act_login_btn_edit:
                // A new adapter rereads the stored host arrays; reusing the old one would keep its
                // stale copy.
                mHostsAdapter = new HostsAdapter();

                activity_login_lv.setAdapter(mHostsAdapter);
                break;
            case R.id.llBack:
                // loginType 0 is written both to MyApp and to the "set" preferences so the Wi-Fi
                // choice persists after restart; finish drops this screen from the back stack.
                MyApp.loginType = 0;
                getSharedPreferences("set", MODE_PRIVATE).edit().putInt("loginType", 0).apply();
                intent = new Intent(getBaseContext(), LoginActivityWIFI.class);
                startActivity(intent);
                finish();
                break;
            case R.id.llAddDevice:
                intent = new Intent(getBaseContext(),
                        AddHostActivity.class);
                startActivity(intent);

                break;
            case R.id.llSMS:
                intent = new Intent(getBaseContext(),
                        IntroductionListActivity.class);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem returns name, spliter and number joined, so for a host "Home" with number "123"
        // this split yields {"Home", "123"} and index 0 is the name, index 1 the number.
        String[] host = ((String) parent.getAdapter().getItem(position)).split(
                Util.getKeySpliter());
        // The selected host is stored through Util before MainFragment is started with no extras.
        Util.setHOST(host[0]);
        Util.setNUMBER(host[1]);
        Intent in = new Intent(getBaseContext(), MainFragment.class);
        Log.e("GSM", "onItemClick:---------------->MainFragment ");
        startActivity(in);
    }

    /**
     * Inner class so it can use the activity's context; hostNames and hostNumbers are parallel
     * arrays indexed by the same position.
     */
    class HostsAdapter extends BaseAdapter {

        private String[] hostNames = Util
                .getHostName(getApplicationContext());
        private String[] hostNumbers = Util.getHostNum(getApplicationContext());

        /**
         * Zero when there are no names or the first name is blank after trimming; otherwise the
         * count follows hostNames, so hostNumbers must be at least as long.
         */
        @Override
        public int getCount() {

            // A blank first entry means no hosts are stored
            if (hostNames == null || hostNames[0].trim().equals(""))
                return 0;
            return hostNames.length;
        }

        @Override
        public String getItem(int position) {
            // Same joined format as the row tag set in getView, so both paths split it the same
            // way.
            return hostNames[position] + Util.getKeySpliter() + hostNumbers[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // A recycled row keeps its ViewHolder in its tag, avoiding a fresh inflate and
            // findViewById for every row.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.host_item, null);

                vh = new ViewHolder();
                vh.rl_device = (RelativeLayout) convertView
                        .findViewById(R.id.rl_device);
                vh.txtHost = (TextView) convertView.findViewById(R.id.item_name);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Tag and listeners are reset on each bind so a recycled row acts on the host at its
            // current position; any exception while doing so is swallowed and the text is still
            // set below.
            try {
                // Listeners read the host from this tag rather than from position, so they need no
                // reference to the adapter arrays.
                vh.rl_device.setTag(hostNames[position]
                        + Util.getKeySpliter()
                        + hostNumbers[position]);
                vh.rl_device
                        .setOnLongClickListener(new View.OnLongClickListener() {

                            @Override
                            public boolean onLongClick(View v) {
                                String host[] = v.getTag().toString()
                                        .split(Util.getKeySpliter());
                                showBFMenu(getString(R.string.delete),
                                        getString(R.string.device_cancel),
                                        host);
                                // Returning true consumes the long press, so the row's click
                                // listener does not also fire.
                                return true;
                            }
                        });
                // Does the same as onItemClick: split the tag, store host and number, open
                // MainFragment.
                vh.rl_device.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String host[] = v.getTag().toString()
                                .split(Util.getKeySpliter());
                        Util.setHOST(host[0]);
                        Util.setNUMBER(host[1]);

                        Intent intent = new Intent(getBaseContext(),
                                MainFragment.class);
                        startActivity(intent);

                    }
                });

            } catch (Exception err) {
            }
            vh.txtHost.setText(hostNames[position]);
            return convertView;
        }
    }

    /**
     * Holds the row's container and name label so rebinding a recycled row skips the view lookups.
     */
    public static class ViewHolder {
        RelativeLayout rl_device;
        TextView txtHost;
    }

    /**
     * firstLabel and cancelLabel are the labels of the first entry and of the cancel entry. host
     * is [name, number].
     */
    private void showBFMenu(String firstLabel, String cancelLabel, String[] host) {

        new BottomStyleDialog(LoginActivityGSM.this, firstLabel, cancelLabel, host).show();
    }

    /**
     * A bottom-anchored menu with a first entry and a cancel entry, acting on the host passed in.
     */
    private class BottomStyleDialog extends Dialog implements View.OnClickListener {
        private String firstLabel = "";
        private String cancelLabel = "";
        String[] host = null;

        public BottomStyleDialog(Context context, String firstLabel, String cancelLabel, String[] host) {
            super(context, R.style.my);

            Window win = this.getWindow();
            // Removing decor padding and using MATCH_PARENT with BOTTOM gravity makes the dialog
            // span the full width at the screen's bottom edge; this is set before show.
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            win.setAttributes(lp);

            // Kept until onCreate, where initView puts the labels on the menu text views.
            this.firstLabel = firstLabel;
            this.cancelLabel = cancelLabel;
            this.host = host;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.alert_gos_overflow);
            initView();
        }

        private void initView() {
            LinearLayout llAirlink = (LinearLayout) findViewById(R.id.llAirlink);
            LinearLayout llSoftap = (LinearLayout) findViewById(R.id.llSoftap);
            LinearLayout llLine2 = (LinearLayout) findViewById(R.id.llLine2);
            LinearLayout llCancle = (LinearLayout) findViewById(R.id.llCancle);
            // The layout carries more entries; hiding llSoftap and llLine2 leaves only the first
            // entry and cancel.
            llSoftap.setVisibility(View.GONE);
            llLine2.setVisibility(View.GONE);

            TextView tvMenu1 = (TextView) findViewById(R.id.tvMenu1);
            TextView tvMenu2 = (TextView) findViewById(R.id.tvMenu2);
            TextView tvMenu3 = (TextView) findViewById(R.id.tvMenu3);

            tvMenu1.setText(firstLabel);
            tvMenu2.setText(cancelLabel);

            ImageView ivMenu1 = (ImageView) findViewById(R.id.ivMenu1);
            ImageView ivMenu3 = (ImageView) findViewById(R.id.ivMenu5);
            ivMenu1.setBackgroundResource(R.drawable.account);
            ivMenu3.setBackgroundResource(R.drawable.account);

            android.view.ViewGroup.LayoutParams lp = ivMenu1.getLayoutParams();
            // Sizes are raw pixels, so the icons' physical size varies with screen density.
            lp.width = 138;
            lp.height = 128;
            ivMenu1.setLayoutParams(lp);

            android.view.ViewGroup.LayoutParams lp2 = ivMenu3.getLayoutParams();
            lp2.width = 138;
            lp2.height = 128;
            ivMenu3.setLayoutParams(lp2);
            // INVISIBLE rather than GONE keeps the icon's space so the cancel row keeps its
            // layout.
            ivMenu3.setVisibility(View.INVISIBLE);
            // These tags are the indices onClick parses; tag 2 matches no case, so cancel just
            // dismisses.
            llAirlink.setTag(0);
            llCancle.setTag(2);
            llAirlink.setOnClickListener(this);
            llCancle.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int index = Integer.parseInt(v.getTag().toString());
            switch (index) {
                case 0:

                    // Built on the activity, not this dialog, since this dialog is dismissed right
                    // after.
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivityGSM.this);
                    builder.setMessage(R.string.sms_dev_tip1);

                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Calls Util.saveHosts with this host's name, number and true, then a
                            // fresh adapter rereads the stored hosts so the list reflects the
                            // change.
                            Util.saveHosts(getApplicationContext(), host[0], host[1], true);
                            mHostsAdapter = new HostsAdapter();
                            activity_login_lv.setAdapter(mHostsAdapter);
                            mHostsAdapter.notifyDataSetChanged();
                            activity_login_lv.invalidate();

                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    break;
            }
            // Runs for every tap, so the menu closes while the confirmation dialog stays shown in
            // its own window.
            dismiss();
        }
    }
}
