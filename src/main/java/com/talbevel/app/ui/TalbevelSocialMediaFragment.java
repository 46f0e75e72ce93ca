/*
 * Lets the user link Facebook and Twitter accounts from a profile screen, saves the returned
 * tokens and profile links in local storage, and then starts a server sync. onCreateView wires the
 * buttons and builds the login callbacks; each SDK login returns through onActivityResult, which
 * routes it either to the Twitter client or to the Facebook callback manager. Each success handler
 * writes to the database on a worker thread and then posts a message to handlerSync, which starts
 * the UserProfileSync network service. onAttach must run first, because it sets context and
 * getSelected; onCreate keeps the arguments bundle, whose FROM_LEFT flag onResume and the click
 * handlers check.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelWelcomeFragment;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.tweetcomposer.TweetUploadService;

import app.sync.upload.UserProfileSync;

import java.util.Arrays;

/**
 * Its fields are filled across lifecycle callbacks: context and getSelected in onAttach,
 * socialBundle in onCreate, and the views, callbacks and handler in onCreateView, so code that
 * reads them must run after those steps.
 */
public class TalbevelSocialMediaFragment extends TalbevelModuleSearchImplActivity {
    /**
     * The attached activity cast to GetSelected in onAttach; a host activity that does not
     * implement that interface makes the cast throw ClassCastException.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * The attached activity, used for dialogs, shared preferences and database updates, including
     * from worker threads.
     */
    public Context context;
    public TextView twitterConnectProfile;
    public TextView linkedinConnect;
    public TextView facebookUserNametxt;
    /**
     * Built in onCreateView and handed to authorize by AuthorizeNow, so a Twitter login can only
     * start once the view has been created.
     */
    public Callback<TwitterSession> twitterSessionCallback;
    /**
     * Carries completion signals from the worker threads back to the thread that created it in
     * onCreateView.
     */
    public Handler handlerSync;
    /**
     * Created lazily by getTwitterAuthClient; the same instance must both start authorization and
     * receive its activity result.
     */
    public TwitterAuthClient authClient;
    public Button skipText;
    /**
     * The fragment arguments read in onCreate; may be null, so every FROM_LEFT check tests for
     * null first.
     */
    public Bundle socialBundle;
    /**
     * Receives Facebook login results that onActivityResult forwards whenever the request code is
     * not Twitter's.
     */
    public CallbackManager mCallbackManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.social_media_profile_layout, container, false);
        twitterConnectProfile = view.findViewById(R.id.textView5);
        facebookUserNametxt = view.findViewById(R.id.facebookUserNametxt);
        linkedinConnect = view.findViewById(R.id.linkedinConnect);
        skipText = view.findViewById(R.id.skip);
        // A new manager is created on each view creation and registered below, so Facebook results
        // reach the callback tied to the current view.
        mCallbackManager = CallbackManager.Factory.create();
        // An empty theme string falls back to the green color resource; otherwise the theme is
        // parsed, for example "#FF0000" gives red, and Color.parseColor throws
        // IllegalArgumentException on a malformed value.
        if (ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
            skipText.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            twitterConnectProfile.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            facebookUserNametxt.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            linkedinConnect.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
        } else {
            skipText.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            twitterConnectProfile.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            facebookUserNametxt.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            linkedinConnect.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
        }
        // Callback registration
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String facebooktoken = loginResult.getAccessToken().getToken();
                // The profile link is the fixed Facebook URL prefix followed by the numeric user
                // id from the access token.
                String profile = "https://www.facebook.com/" + loginResult.getAccessToken().getUserId();
                // Runs its database work on a worker thread, so the success dialog below shows
                // without waiting for the save or the server sync.
                updateUserProfileFB(facebooktoken, profile);
                ApplicationUtil.showAlertDialog(context, ApplicationUtil.getLabelString(R.string.facebook_success_msg, new String[]{"conforganizer"}, 1)).show();

            }

            @Override
            public void onCancel() {
                Toast.makeText(getActivity(), "Login Cancel", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException exception) {
                ApplicationUtil.showAlertDialog(context, getString(R.string.facebook_failure_msg)).show();
            }
        });
        // The login is started first and the analytics event after it; the section is "Left Menu"
        // only when the arguments hold FROM_LEFT equal to "yes" in any letter case, and "Profile
        // Edit" in every other case, including null arguments.
        facebookUserNametxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithFacebook();
                if (socialBundle != null && socialBundle.containsKey("FROM_LEFT") && socialBundle.getString("FROM_LEFT").equalsIgnoreCase("yes")) {
                    String screen_name_facebook = "Welcome Screen ";
                    String section_name_facebook = "Left Menu";
                    String element_facebook = "Facebook login";
                    String element_id_facebook = "";
                    String action_name_facebook = "action_performed";
                    sendAnalyticEventDataFireBase(screen_name_facebook, section_name_facebook, element_facebook, element_id_facebook, action_name_facebook);
                } else {
                    String screen_name_facebook = "Welcome Screen ";
                    String section_name_facebook = "Profile Edit";
                    String element_facebook = "Facebook login";
                    String element_id_facebook = "";
                    String action_name_facebook = "action_performed";
                    sendAnalyticEventDataFireBase(screen_name_facebook, section_name_facebook, element_facebook, element_id_facebook, action_name_facebook);
                }
            }
        });

        // Twitter Code
        twitterConnectProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the Twitter authorization flow; its result comes back through
                // onActivityResult to the shared TwitterAuthClient, which then calls
                // twitterSessionCallback.
                AuthorizeNow();
                // Same section choice as the Facebook button: "Left Menu" only for FROM_LEFT equal
                // to "yes", "Profile Edit" otherwise.
                if (socialBundle != null && socialBundle.containsKey("FROM_LEFT") && socialBundle.getString("FROM_LEFT").equalsIgnoreCase("yes")) {
                    String screen_name_twitter = "Welcome Screen ";
                    String section_name_twitter = "Left Menu";
                    String element_twitter = "Twitter login";
                    String element_id_twitter = "";
                    String action_name_twitter = "action_performed";
                    sendAnalyticEventDataFireBase(screen_name_twitter, section_name_twitter, element_twitter, element_id_twitter, action_name_twitter);
                } else {
                    String screen_name_twitter = "Welcome Screen ";
                    String section_name_twitter = "Profile Edit";
                    String element_twitter = "Twitter login";
                    String element_id_twitter = "";
                    String action_name_twitter = "action_performed";
                    sendAnalyticEventDataFireBase(screen_name_twitter, section_name_twitter, element_twitter, element_id_twitter, action_name_twitter);
                }
            }
        });
        // Skip functionality
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping goes straight to the next onboarding step without linking any account.
                dynamicNextScreenNavigation();
            }
        });
        // Twitter SessionCall Back
        twitterSessionCallback = new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                try {
                    // The token value is not kept here; updateUserProfile reads the token and
                    // secret again from the active session.
                    result.data.getAuthToken();
                    // Only the user name is taken from this result; any exception up to and
                    // including the dialog is caught and printed.
                    updateUserProfile(result);
                    ApplicationUtil.showAlertDialog(context, ApplicationUtil.getLabelString(R.string.twitter_success_msg, new String[]{"conforganizer"}, 1)).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(TwitterException e) {
                ApplicationUtil.showAlertDialog(context, getString(R.string.twitter_failure_msg)).show();
            }
        };
        // Handler(Callback) binds to the looper of the thread running onCreateView, so worker
        // threads can signal it safely; Twitter posts 0 and Facebook posts 1, and both fall
        // through to the same sync.
        handlerSync = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // update two token in server from here facebook and twitter
                    case 0:
                    case 1: {
                        sendUpdatedInfoToServer();
                    }
                }
                // Returning false lets the Handler's own handleMessage also run, which in the base
                // Handler does nothing.
                return false;
            }
        });
        return view;
    }

    /**
     * Stores the given token as the configuration value under linkedIn_login_token on a worker
     * thread, and prints and drops any exception.
     */
    private void updateLinkedIn(final String linkedInToken) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserEntity userEntity = new UserEntity();
                    ContentValues values = new ContentValues();
                    values.put("value", linkedInToken);
                    userEntity.updateConfigurationDataInDB(values, "linkedIn_login_token");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    // semd update to server for facebook and twitter
    private void sendUpdatedInfoToServer() {
        // Network setup runs on a new thread because handlerSync calls this on its own looper
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                INetworkService networkService = (INetworkService) SyncManager.getInstance().createService(UserProfileSync.class);
                // When the service cannot be created, context and input setup are skipped, but
                // fireStartNetworkHit is still called with the null reference.
                if (null != networkService) {
                    networkService.setContext(getContext());
                    networkService.setInput();
                }
                SyncEventManager.getInstance().fireStartNetworkHit(networkService);
            }
        }).start();
    }

    //Send user to next screen
    private void dynamicNextScreenNavigation() {
        SharedPreferences preferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA,
                Context.MODE_PRIVATE);
        // Missing keys default to 1, and a step is shown unless its stored value is exactly 2; for
        // example welcome=2 and sponsor=1 opens the sponsor list, while welcome=2 and sponsor=2
        // opens SessionFormatCourse.
        int welcome_pref_value = preferences.getInt(ApplicationConstantBase.WELCOME_PREF_VALUE, 1);
        int sponsor_pref_value = preferences.getInt(ApplicationConstantBase.SPONSOR_PREF_VALUE, 1);
        if (welcome_pref_value != 2) {
            ApplicationUtil.openClass(TalbevelWelcomeFragment.newInstance("FromSocial", (String) null), (AppCompatActivity) getActivity());
        } else if (sponsor_pref_value != 2) {
            Bundle bundlewelcome = new Bundle();
            bundlewelcome.putString("FROM_WELCOME", "YES");
            bundlewelcome.putString("previousfragment", "Welcome Screen");
            ApplicationUtil.openClass(TalbevelConferenceSponsorList.newInstance("FromSocial", null), (AppCompatActivity) getActivity());
        } else {
            ApplicationUtil.openClass(SessionFormatCourse.newInstance("FromSponsor", null), (AppCompatActivity) getActivity());
        }
    }

    private void getUserProfile() {
        // The request asks verifyCredentials to include entities and skip status while omitting
        // email; only the success path acts, logging the profile image URL.
        TwitterCore.getInstance().getApiClient().getAccountService().verifyCredentials(true, true, false).enqueue(new com.twitter.sdk.android.core.Callback<User>() {
            @Override
            public void success(Result<User> result) {
                Log.w("IMageUrl", result.data.profileImageUrl);
            }

            @Override
            public void failure(TwitterException exception) {
            }
        });
    }

    private void tweetNow() {
        // Sends the active session's auth token and a fixed tweet text to TweetUploadService as
        // extras; any failure, such as a null session, is caught and printed.
        Session activeSession = TwitterCore.getInstance().getSessionManager().getActiveSession();
        try {
            Intent intent = new Intent(getActivity(), TweetUploadService.class);
            intent.putExtra("EXTRA_USER_TOKEN", (Parcelable) activeSession.getAuthToken());
            intent.putExtra("EXTRA_TWEET_TEXT", "demoapp is testing   #testtrends");
            getActivity().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Update Twitter in User Profile and server config data
    private void updateUserProfile(final Result<TwitterSession> result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The token and secret come from the SDK's active session, which is set when
                    // authorization succeeds and is not passed in through result.
                    TwitterSession activeSession = TwitterCore.getInstance().getSessionManager().getActiveSession();
                    TwitterAuthToken authToken = activeSession.getAuthToken();
                    String token = authToken.token;
                    String secret = authToken.secret;
                    UserEntity userEntity = new UserEntity();
                    ContentValues values = new ContentValues();
                    values.put("value", token);
                    userEntity.updateConfigurationDataInDB(values, "twitter_login_token");
                    // A fresh ContentValues for each write keeps the previous key from being
                    // written again under the next configuration name.
                    values = new ContentValues();
                    values.put("value", secret);
                    userEntity.updateConfigurationDataInDB(values, "twitter_login_secret_key");
                    values = new ContentValues();
                    // The user row's twitter column is set to the Twitter URL prefix plus the
                    // screen name, only for the row whose user_server_id equals
                    // ApplicationUtil.userId.
                    values.put("twitter", "https://twitter.com/" + ((TwitterSession) result.data).getUserName());
                    ApplicationUtil.getInstance().updateDataInDB("user",
                            values, context, " user_server_id='" + ApplicationUtil.userId + "' ", null);
                    // Posted only after all three writes succeed; an exception at any earlier step
                    // skips the server sync.
                    handlerSync.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }


    // Update Facebook in User Profile and server config data
    private void updateUserProfileFB(final String facebooktoken, final String facebookprofile) {
        // The outer try only covers starting the thread; the database work is guarded by the inner
        // try.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        UserEntity userEntity = new UserEntity();
                        ContentValues values = new ContentValues();
                        values.put("value", facebooktoken);
                        userEntity.updateConfigurationDataInDB(values, "facebook_login_token");

                        ContentValues values1 = new ContentValues();
                        values1.put("facebook", facebookprofile);
                        // Writes the Facebook profile link into the user row matching
                        // ApplicationUtil.userId, after the token has been stored as configuration
                        // data.
                        ApplicationUtil.getInstance().updateDataInDB("user", values1, context, " user_server_id='" + ApplicationUtil.userId + "' ", null);
                        // Message 1 is posted only when both writes complete without throwing.
                        handlerSync.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void AuthorizeNow() {
        getTwitterAuthClient().authorize(getActivity(), twitterSessionCallback);
    }

    /**
     * Double-checked creation under a lock on TwitterLoginButton.class gives this fragment one
     * client, so the request code compared in onActivityResult matches the one that authorize
     * used.
     */
    public TwitterAuthClient getTwitterAuthClient() {
        if (authClient == null) {
            synchronized (TwitterLoginButton.class) {
                if (authClient == null) {
                    authClient = new TwitterAuthClient();
                }
            }
        }

        return authClient;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A request code equal to the Twitter client's goes to that client; every other code,
        // Facebook's included, goes to mCallbackManager.
        if (requestCode == getTwitterAuthClient().getRequestCode()) {
            getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
        } else {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Must run before any dialog or onResume work, because context and getSelected are read
        // there without null checks.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; later checks reuse this reference instead of calling getArguments again.
        socialBundle = getArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // From the left menu the skip button is hidden, the toolbar header text is replaced and
        // the view is reported under "Left Menu"; otherwise skip stays visible and the section is
        // "Profile Edit".
        if (socialBundle != null && socialBundle.containsKey("FROM_LEFT") && socialBundle.getString("FROM_LEFT").equalsIgnoreCase("yes")) {
            getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_CONFERENCE_SOCIAL_NETWORK_FROM_LEFT, false);
            skipText.setVisibility(View.GONE);
            ((SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText)).setText(context.getResources().getString(R.string.follow_gbsn_social_header));
            String screen_name = "Social Media ";
            String section_name = "Left Menu";
            String element = "";
            String element_id = "";
            String action_name = "view_screen";
            sendAnalyticEventDataFireBase(screen_name, section_name, element, element_id, action_name);
        } else {
            getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_CONFERENCE_SOCIAL_NETWORK, false);
            skipText.setVisibility(View.VISIBLE);
            String screen_name = "Social Media";
            String section_name = "Profile Edit";
            String element = "";
            String element_id = "";
            String action_name = "view_screen";
            sendAnalyticEventDataFireBase(screen_name, section_name, element, element_id, action_name);
        }

    }

    @Override
    public boolean isBackTrue() {
        return super.isBackTrue();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Builds a ConfernceFollowSocialFragment whose arguments hold fragmentName under
     * "fragmentname" and the given bundle nested under "parameters", which may be null.
     */
    public static ConfernceFollowSocialFragment newInstance(String fragmentName,
                                                            Bundle parameters) {
        ConfernceFollowSocialFragment frag = new ConfernceFollowSocialFragment();
        Bundle args = new Bundle();

        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        frag.setArguments(args);

        return frag;
    }


    // ##########################
    // Facebook
    // ###########################

    // function called to login with Facebook for Conf Android app
    private void loginWithFacebook() {
        // Requests the public_profile and user_friends read permissions; the outcome reaches the
        // callback registered in onCreateView through onActivityResult and mCallbackManager.
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "user_friends"));
    }


    @Override
    public boolean onBackPressedFragment() {
        return super.onBackPressedFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


}
