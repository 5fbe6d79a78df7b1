package drum.pads.machine.electro.ui.activityes;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.utils.DeviceUtils;
import com.inappertising.ads.views.BannerView;

import drum.pads.machine.electro.DrumPadApplication;
import drum.pads.machine.electro.R;
import drum.pads.machine.electro.enums.EnumFragment;
import drum.pads.machine.electro.sharedpreferences.SharedPreferences;
import drum.pads.machine.electro.ui.dialogs.RateUsDialog;
import drum.pads.machine.electro.ui.fragments.FragmentBase;
import drum.pads.machine.electro.ui.fragments.FragmentBaseDrum;
import drum.pads.machine.electro.utils.UtilsAdvertising;
import drum.pads.machine.electro.utils.UtilsEventSender;

import java.util.ArrayList;
import java.util.List;

/**
 * Than MainActivity use ActionBar and Navigation Drawer.<br>
 */

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * DrawerLayout for Activity where we will display Navigation DrawerLayout.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * NavigationView is the object that displaying the list of the navigation buttons.<br>
     * It uses in DrawerLayout.
     */
    private NavigationView mNavigationView;
    /**
     * Object which connect open DrawerLayout with ActionBar icons.
     */
    private ActionBarDrawerToggle mToggle;
    /**
     * current added fragment to MainActivity.<br>
     * We save this fragment to handle back button in some appearances.<br>
     */
    private FragmentBase mCurrentFragment;
    /**
     * current added enum with type of fragment to MainActivity.<br>
     * We save this enum family to handle back button in some appearances.<br>
     */
    private EnumFragment mCurrentEnumFragment;
    /**
     * indicator of Home button in action toolbar.
     */
    private boolean mIsHomeButton;

    private BannerView bannerView;

    private LinearLayout splash;

    private Handler changeFragmentHandler;
    private Runnable changeFragmentRunnable;


    /**
     * Counts polling rounds of the splash check and is reset to 0 each time splash starts.
     */
    private int splashPollCount = 0;


    /* ----------------------- ACTIVITY'S CALLBACKS ----------------------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<SDKManager.AdParams> adParams = new ArrayList<>();
        adParams.add(new SDKManager.AdParams("r_game", false, DeviceUtils.getAdSizeBanner(this)));
        adParams.add(new SDKManager.AdParams("ir_game", false, DeviceUtils.getAdSizeIntestitial(this)));
        adParams.add(new SDKManager.AdParams("vr_game", false, DeviceUtils.getFullScreenSize(this)));
        SDKManager.addAdsType(adParams, this);

        UtilsAdvertising.initFullScreen(this);
        UtilsAdvertising.initVideo(this);

        setContentView(R.layout.activity_main);
        splash = findViewById(R.id.splash);
        // splash only posts its first check to the main thread. That check runs after onCreate
        // returns, so by then init below has opened the preferences and counted this launch.
        splash();
        bannerView = findViewById(R.id.banner);
        bannerView.loadAd(AdParametersBuilder.createTypicalBuilder(this).build());
        bannerView.setLoadingOnBackground(true);
        init();
    }

    /**
     * Method to initialize parameters for current MainActivity.<br>
     */
    private void init() {
        // This must come first, because every static SharedPreferences call below and in the
        // splash runnable uses the instance cached here.
        SharedPreferences.getSharedPreferences(this);

        SharedPreferences.setUpLaunchCount();

        // The count has just been incremented, so a conversion event is sent on every third
        // launch: 3, 6, 9 and so on.
        if (SharedPreferences.getLaunchCount() % 3 == 0 && SharedPreferences.getLaunchCount() != 0) {

            UtilsEventSender.sendConversion(this);
        }
        /*
         * Toolbar contains ActionBar for current MainActivity.
         * This Toolbar is displayed at the top of activity.
         */
        Toolbar toolbar = findViewById(R.id.activity_toolbar);
        /*
         * We set action bar using toolbar.
         */
        setSupportActionBar(toolbar);
        /*
         * Setting Home button in ActionBar.
         */
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = toolbar.getNavigationIcon();
            if (upArrow != null) {
                upArrow.setColorFilter(getResources().getColor(R.color.drawer_color), PorterDuff.Mode.SRC_ATOP);

                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }

        /* Retrieve the layout of our activity */
        mDrawerLayout = findViewById(R.id.drawer_layout);
        /* Setting the drawer toggle */
        mToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(mToggle);
        mToggle.syncState();
        /* Retrieve the navigation view (the menu) */
        mNavigationView = findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);

        // On home-level fragments the toolbar button opens the drawer, and elsewhere it acts as
        // back. It does nothing while the drawer is already open.
        toolbar.setNavigationOnClickListener(view -> {
            /*
             We check if we created NavigationView, DrawerLayout and if they are child objects.
             If true - than we check if fragment is at the
             home level we will open Navigation Drawer Menu,
             else we will move to previous level of fragment hierarchy.
            */
            if (mDrawerLayout != null && mNavigationView != null && !mDrawerLayout.isDrawerOpen(mNavigationView)) {
                if (mIsHomeButton) {
                    // The drawer is kept LOCKED_CLOSED between uses so it cannot be swiped open.
                    // It is unlocked here and locked again in onDrawerClosed.
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    mDrawerLayout.openDrawer(GravityCompat.START);
                } else {
                    onBackPressed();
                }
            }
        });
        // The drawer starts locked, and the listener below keeps it unlocked only while it is
        // open.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        /*
          Starting of the App is in DRUM_FRAGMENT, shown without any bundle.
         */

        switchFragment(EnumFragment.DRUM_FRAGMENT, null);


    }




    @Override
    public void onBackPressed() {
        /*
         * If Views of Navigation DrawerLayout and DrawerLayout is Opened
         * than we start hide this Views. (animation)<br>
         * Check for opening flagDrawer of Menu ("Our animation")*/

        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            // An open drawer consumes the back press, so fragments only see back while it is
            // closed.
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            /*
             We get fragment to check its class and operate with this class depending onBackPressed.<br>
             onBackPressed() of FragmentBase called than we use polymorphism, so we call onBackPressed() of equivalent fragment that represent current class.
            */
            if (mCurrentFragment != null) {
                /*
                 We call onBackPressed() of current fragment to handle pressing back button.
                 We do this if it will be realized in current fragment.
                */
                /* If return true, than we call onBackPressed() of activity */
                if (mCurrentFragment.onBackPressed()) {
                    super.onBackPressed();
                }
                /* If return false, we just do nothing */
            } else {
                super.onBackPressed();
            }
        }
    }


    /* ----------------------- END OF ACTIVITY'S CALLBACKS ----------------------- */

    // region Current Screen Overrides

    /**
     * private method to refresh Title of the Action Bar.<br>
     * Anytime we switch Fragment, we should to change Title in ActionBar to notify user about the current fragment.<br>
     * Title is a text located in most Left part of Action Bar.
     */
    private void refreshToolbar() {
        /*
         * invalidating options menu (in Toolbar) to recreate appeared one.
         */
        invalidateOptionsMenu();
        // This stays null only before the first successful switchFragment, and until then the
        // title and home behaviour are left untouched.
        if (mCurrentEnumFragment != null) {
            setTitle(mCurrentEnumFragment.getFragmentTitle(getResources()));

            switch (mCurrentEnumFragment) {
                case SPLASH_FRAGMENT:
                case DRUM_FRAGMENT: {
                    // Splash and drum are the home level, where the toolbar button opens the
                    // drawer.
                    mIsHomeButton = true;
                    /*
                     * Showing NavigationDrawer Menu Icon in ActionBar.
                     */
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    }
                    /*
                     * Setting in toggle to show NavigationDrawer Menu Icon in ActionBar.
                     */
                    mToggle.setDrawerIndicatorEnabled(true);
                    break;
                }

                /*
                 * Case for other fragments: home button works as back.
                 */
                default: {
                    // Any other fragment turns the toolbar button into back.
                    mIsHomeButton = false;
                    /*
                     * Hiding NavigationDrawer Menu Icon in ActionBar.
                     */
                    mToggle.setDrawerIndicatorEnabled(false);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Here you can set what options menu you want to create for particular activity or fragment.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // refreshToolbar calls invalidateOptionsMenu on every switch, so this menu is rebuilt to
        // match the current fragment.
        switch (mCurrentEnumFragment) {
            case DRUM_FRAGMENT: {
                MenuInflater menuInflater;
                MenuItem repeatingItem;
                MenuItem stopItem;

                FragmentBaseDrum drumFragment;
                /* Menu created using xml. */
                menuInflater = new MenuInflater(this);
                menuInflater.inflate(R.menu.drum_fragment_menu, menu);

                // The cast holds because switchFragment sets mCurrentFragment and
                // mCurrentEnumFragment together, and DRUM_FRAGMENT always creates a
                // FragmentBaseDrum.
                drumFragment = (FragmentBaseDrum) mCurrentFragment;

                repeatingItem = menu.findItem(R.id.repeat_mode);
                stopItem = menu.findItem(R.id.stop_repeat);

                if (drumFragment.isRepeatingMode()) {
                    repeatingItem.setIcon(R.drawable.ic_repeat_on);
                } else {
                    repeatingItem.setIcon(R.drawable.ic_repeat_off);
                }

                // The stop item is disabled when no sample is repeating, so it cannot be pressed
                // then.
                if (drumFragment.isRepeatedSampleExists()) {
                    stopItem.setIcon(R.drawable.ic_stop_on);
                    stopItem.setEnabled(true);
                } else {
                    stopItem.setIcon(R.drawable.ic_stop_off);
                    stopItem.setEnabled(false);
                }
                break;
            }

            default:
                break;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /*
          Our universal custom listener for press events on menu item.
          We get id of item and operate with it. handler id - is id of particular item at the menu.
        */
        /**
         * checking if Home button (Action Bar NavigationDrawer Menu button) pressed.<br>
         * Perform particular action on button if condition passed.
         */
        if (item.getItemId() == android.R.id.home) {
            /* Here we check which home action we perform. */
            if (mIsHomeButton) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            } else {
                onBackPressed();
            }
        }
        /**
         * checking which option button pressed.<br>
         * Perform particular action on button if condition passed.
         */
        switch (mCurrentEnumFragment) {
            case DRUM_FRAGMENT: {
                FragmentBaseDrum drumFragment;

                drumFragment = (FragmentBaseDrum) mCurrentFragment;
                /*
                  If user push button in menu item action bar on mode of Drum Frag
                */
                switch (item.getItemId()) {
                    case R.id.repeat_mode: {
                        drumFragment.resetRepeatSampleMode();
                        break;
                    }

                    case R.id.stop_repeat: {
                        drumFragment.stopSamplesRepeat();
                        break;
                    }
                }
                break;
            }

            default: {
                break;
            }
        }
        // Every press reaches here after the steps above, including the home press, which is not
        // returned early.
        return super.onOptionsItemSelected(item);
    }

    // endregion


    /* ---------------------------- FRAGMENT OPERATIONS ---------------------------- */

    /**
     * Method for changing fragments in MainActivity.<br>
     *
     * @param newFragment - type of the fragment to show.
     * @param bundle      - arguments passed to the fragment, may be null.
     */
    public void switchFragment(EnumFragment newFragment, Bundle bundle) {
        /* Check if new and old fragments are the same */
        if (newFragment != mCurrentEnumFragment) {
            // Reaching here means the type differs, so re-selecting the shown drawer item keeps
            // the existing fragment and its state.
            FragmentBase fragment = newFragment.instanceFragment(bundle);
            if (fragment != null) {
                setTitle(newFragment.getFragmentTitle(getResources()));
                // Both fields are set before refreshToolbar, which reads them to choose the title,
                // the home behaviour and the menu.
                mCurrentFragment = fragment;
                mCurrentEnumFragment = newFragment;
                /* Creating transaction to replace current fragment with the new one. */
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_layout, fragment);

                // This commits even after the activity's state has been saved, instead of
                // throwing. The switch may then be lost if the activity is recreated.
                ft.commitAllowingStateLoss();
                refreshToolbar();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.drum: {
                switchFragment(EnumFragment.DRUM_FRAGMENT, null);
                break;
            }

            case R.id.samples: {
                switchFragment(EnumFragment.SAMPLES_SETS_FRAGMENT, null);
                break;
            }
        }
        /* Closing the DrawerLayout and DrawerLayout menu. */
        if (mDrawerLayout != null) {
            // The drawer is closed even when the item is neither drum nor samples.
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
        /* Return true if we handle event, return false if we do nothing when click. */
        return true;
    }


    protected void splash() {
        // The Handler is bound to the main thread's looper, since onCreate runs there.
        changeFragmentHandler = new Handler();

        // This runs once, one second after polling stops. On every third launch it shows the rate
        // dialog until the user has rated, and on all other launches it shows a full-screen ad.
        changeFragmentRunnable = () -> {
            splash.setVisibility(LinearLayout.GONE);
            if (!SharedPreferences.isRateUs() && SharedPreferences.getLaunchCount() % 3 == 0) {
                RateUsDialog.showRateUsDialog(MainActivity.this);
            } else {
                UtilsAdvertising.showFullScreenAd();
            }

        };
        splashPollCount = 0;
        /* Polls every second until the full screen ad is loaded or the 7th try, then hides the splash. */
        changeFragmentHandler.post(new Runnable() {
            @Override
            public void run() {

                splashPollCount += 1;

                // && binds before ||, so the seventh round stops polling whether or not the ad has
                // loaded. Rounds run at 0 through 6 seconds, so the splash hides about 7 seconds
                // after start at most.
                if (DrumPadApplication.isActivityVisible() && UtilsAdvertising.isLoadFullScreen() || splashPollCount == 7) {
                    changeFragmentHandler.postDelayed(changeFragmentRunnable, 1000);
                } else {
                    changeFragmentHandler.postDelayed(this, 1000);
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the activity as visible. The splash polling reacts to a loaded ad only while this
        // holds.
        DrumPadApplication.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DrumPadApplication.activityPaused();
    }

    @Override
    protected void onDestroy() {
        // The splash polling and its follow-up must not outlive this activity.
        changeFragmentHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
