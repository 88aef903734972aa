/*
 * Shows six banner ads, each with its own one-minute cooldown: when the user closes an ad, that
 * banner is hidden behind a progress bar for the cooldown and a coin credit is requested from a
 * remote endpoint. The time left on each slot's cooldown is written to the "parentLogin"
 * preferences on every tick, under keys ct1 to ct6, so that onCreate can restart unfinished timers
 * when the screen is opened again. onCreate finds the views, resumes stored cooldowns, loads the
 * ads and then attaches listeners. Each listener's onAdClosed starts a timer and calls CoinsSave,
 * which sends a GET request through Volley and hands the reply to showJSON. Pressing back always
 * leads to MainActivity.
 */
package com.weldelia.rewardapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-slot state lives in parallel fields numbered 1 to 6, and each number ties together an
 * AdView, a ProgressBar, a ct field and a preference key of the same number, so a change to one
 * slot has to be repeated in the other five.
 */
public class BannerAd extends AppCompatActivity {
    /**
     * Built once in onCreate and reused for all six loadAd calls.
     */
    AdRequest adRequest;
    AdView adView1, adView2, adView3, adView4, adView5, adView6;
    SharedPreferences sharedPreferences;
    /**
     * Shared by every timer of every slot, and each tick and finish calls commit on it, which
     * writes to storage synchronously on the main thread.
     */
    SharedPreferences.Editor editor;
    /**
     * Read in onCreate from the preference key "userId", with an empty string as the default, and
     * appended to every coin request.
     */
    String user_id;
    private static final String TOAST_TEXT = "Test ads are being shown. "
            + "To show live ads, replace the ad unit ID in res/values/strings.xml with your own ad unit ID.";
    // Member variables
    Long ct1, ct2, ct3, ct4, ct5, ct6, ct7;
    int mCoinsVideo;
    int mCoinsBanner=0;
    /**
     * Holds the last "response" string returned by the coin endpoint, set by showJSON; it keeps
     * its previous value when parsing fails.
     */
    String message;
    Long st1,st2,st3,st4,st5,st6,st7;
    /**
     * Each bar sits in place of its banner during a cooldown and shows the percent elapsed on the
     * default 0 to 100 scale.
     */
    private ProgressBar ProgressBar1, ProgressBar2, ProgressBar3, ProgressBar4, ProgressBar5, ProgressBar6;
    CountDownTimer countDownTimer;
    /**
     * The order of steps matters: the views must be found before the resume timers use them, and
     * user_id must be read before any ad close can reach CoinsSave.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_ad);

        adView1 = findViewById(R.id.adView1);
        adView2 = findViewById(R.id.adView2);
        adView3 = findViewById(R.id.adView3);
        adView4 = findViewById(R.id.adView4);
        adView5 = findViewById(R.id.adView5);
        adView6 = findViewById(R.id.adView6);
        ProgressBar1 = findViewById(R.id.progressbar1);
        ProgressBar2 = findViewById(R.id.progressbar2);
        ProgressBar3 = findViewById(R.id.progressbar3);
        ProgressBar4 = findViewById(R.id.progressbar4);
        ProgressBar5 = findViewById(R.id.progressbar5);
        ProgressBar6 = findViewById(R.id.progressbar6);
        // Every bar starts empty and hidden; a slot's bar becomes visible only when a cooldown
        // timer for that slot ticks.
        ProgressBar1.setProgress(0);
        ProgressBar2.setProgress(0);
        ProgressBar3.setProgress(0);
        ProgressBar4.setProgress(0);
        ProgressBar5.setProgress(0);
        ProgressBar6.setProgress(0);
        ProgressBar1.setVisibility(View.INVISIBLE);
        ProgressBar2.setVisibility(View.INVISIBLE);
        ProgressBar3.setVisibility(View.INVISIBLE);
        ProgressBar4.setVisibility(View.INVISIBLE);
        ProgressBar5.setVisibility(View.INVISIBLE);
        ProgressBar6.setVisibility(View.INVISIBLE);
        //Check device internet is running or not
        isNetworkAvailable();

        // The same preferences file holds the login data and the cooldowns; a stored 0 means the
        // slot is free, and any other value is the milliseconds still left from an earlier visit.
        sharedPreferences = getSharedPreferences("parentLogin", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        ct1 = sharedPreferences.getLong("ct1", 0);
        ct2 = sharedPreferences.getLong("ct2", 0);
        ct3 = sharedPreferences.getLong("ct3", 0);
        ct4 = sharedPreferences.getLong("ct4", 0);
        ct5 = sharedPreferences.getLong("ct5", 0);
        ct6 = sharedPreferences.getLong("ct6", 0);

        //Resume cooldowns still pending from an earlier visit
        if (ct1 != 0) {
            // The resumed timer runs only for the time left, so ct1 = 30000 gives a 30-second
            // timer. i starts at the seconds already elapsed, 60 - 30 = 30, so the first tick
            // makes i 31 and sets the bar to 31 * 100 / 60 = 51, and the bar nears 100 as the
            // timer ends.
            ProgressBar1.setProgress((int) ((60000 - ct1)/1000));
            new CountDownTimer(ct1, 1000) {
                int i = (int) ((60000 - ct1)/1000);
                // Every tick hides and disables the banner again and stores the milliseconds
                // remaining, so a later onCreate can resume from that point.
                public void onTick(long millisUntilFinished) {
                    adView1.setVisibility(View.INVISIBLE);
                    adView1.setEnabled(false);
                    ProgressBar1.setVisibility(View.VISIBLE);
                    i++;
                    ProgressBar1.setProgress(i * 100 / 60);
                    editor.putLong("ct1", millisUntilFinished);
                    editor.commit();

                }

                // Clearing both the stored key and the field marks the slot free. Resetting ct1 to
                // 0 also makes a later onAdClosed start a full 60000 ms cooldown rather than reuse
                // this remainder.
                public void onFinish() {
                    editor.putLong("ct1", 0);
                    editor.commit();
                    ct1 = 0L;
                    i = 0;
                    ProgressBar1.setVisibility(View.INVISIBLE);
                    adView1.setVisibility(View.VISIBLE);
                    adView1.setEnabled(true);

                }
            }.start();
        }

        // Slot 2 repeats the slot 1 resume logic with ct2, adView2 and ProgressBar2.
        if (ct2 != 0) {
            ProgressBar2.setProgress((int) ((60000 - ct2)/1000));
            new CountDownTimer(ct2, 1000) {
                int i = (int) ((60000 - ct2)/1000);
                public void onTick(long millisUntilFinished) {
                    adView2.setVisibility(View.INVISIBLE);
                    adView2.setEnabled(false);
                    ProgressBar2.setVisibility(View.VISIBLE);
                    i++;
                    ProgressBar2.setProgress(i * 100 / 60);
                    editor.putLong("ct2", millisUntilFinished);
                    editor.commit();

                }

                public void onFinish() {
                    editor.putLong("ct2", 0);
                    editor.commit();
                    ct2 = 0L;
                    i = 0;
                    ProgressBar2.setVisibility(View.INVISIBLE);
                    adView2.setVisibility(View.VISIBLE);
                    adView2.setEnabled(true);

                }
            }.start();
        }

        // Slot 3 resume, same logic with key ct3.
        if (ct3 != 0) {
            ProgressBar3.setProgress((int) ((60000 - ct3)/1000));
            new CountDownTimer(ct3, 1000) {
                int i = (int) ((60000 - ct3)/1000);
                public void onTick(long millisUntilFinished) {
                    adView3.setVisibility(View.INVISIBLE);
                    adView3.setEnabled(false);
                    ProgressBar3.setVisibility(View.VISIBLE);
                    i++;
                    ProgressBar3.setProgress(i * 100 / 60);
                    editor.putLong("ct3", millisUntilFinished);
                    editor.commit();

                }

                public void onFinish() {
                    editor.putLong("ct3", 0);
                    editor.commit();
                    ct3 = 0L;
                    i = 0;
                    ProgressBar3.setVisibility(View.INVISIBLE);
                    adView3.setVisibility(View.VISIBLE);
                    adView3.setEnabled(true);

                }
            }.start();
        }

        // Slot 4 resume, same logic with key ct4.
        if (ct4 != 0) {
            ProgressBar4.setProgress((int) ((60000 - ct4)/1000));
            new CountDownTimer(ct4, 1000) {
                int i = (int) ((60000 - ct4)/1000);
                public void onTick(long millisUntilFinished) {
                    adView4.setVisibility(View.INVISIBLE);
                    adView4.setEnabled(false);
                    ProgressBar4.setVisibility(View.VISIBLE);
                    i++;
                    ProgressBar4.setProgress(i * 100 / 60);
                    editor.putLong("ct4", millisUntilFinished);
                    editor.commit();

                }

                public void onFinish() {
                    editor.putLong("ct4", 0);
                    editor.commit();
                    ct4 = 0L;
                    i = 0;
                    ProgressBar4.setVisibility(View.INVISIBLE);
                    adView4.setVisibility(View.VISIBLE);
                    adView4.setEnabled(true);

                }
            }.start();
        }

        // Slot 5 resume, same logic with key ct5.
        if (ct5 != 0) {
            ProgressBar5.setProgress((int) ((60000 - ct5)/1000));
            new CountDownTimer(ct5, 1000) {
                int i = (int) ((60000 - ct5)/1000);
                public void onTick(long millisUntilFinished) {
                    adView5.setVisibility(View.INVISIBLE);
                    adView5.setEnabled(false);
                    ProgressBar5.setVisibility(View.VISIBLE);
                    i++;
                    ProgressBar5.setProgress(i * 100 / 60);
                    editor.putLong("ct5", millisUntilFinished);
                    editor.commit();

                }

                public void onFinish() {
                    editor.putLong("ct5", 0);
                    editor.commit();
                    ct5 = 0L;
                    i = 0;
                    ProgressBar5.setVisibility(View.INVISIBLE);
                    adView5.setVisibility(View.VISIBLE);
                    adView5.setEnabled(true);

                }
            }.start();
        }

        // Slot 6 resume, same logic with key ct6.
        if (ct6 != 0) {
            ProgressBar6.setProgress((int) ((60000 - ct6)/1000));
            new CountDownTimer(ct6, 1000) {
                int i = (int) ((60000 - ct6)/1000);
                public void onTick(long millisUntilFinished) {
                    adView6.setVisibility(View.INVISIBLE);
                    adView6.setEnabled(false);
                    ProgressBar6.setVisibility(View.VISIBLE);
                    i++;
                    ProgressBar6.setProgress(i * 100 / 60);
                    editor.putLong("ct6", millisUntilFinished);
                    editor.commit();

                }

                public void onFinish() {
                    editor.putLong("ct6", 0);
                    editor.commit();
                    ct6 = 0L;
                    i = 0;
                    ProgressBar6.setVisibility(View.INVISIBLE);
                    adView6.setVisibility(View.VISIBLE);
                    adView6.setEnabled(true);

                }
            }.start();
        }

        // Reads the same preferences file again. user_id is set here, before any listener exists
        // that could trigger CoinsSave.
        sharedPreferences = getSharedPreferences("parentLogin", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("userId", "");
        // A single AdRequest is shared by all six banners.
        adRequest = new AdRequest.Builder().build();
        adView1.loadAd(adRequest);
        adView2.loadAd(adRequest);
        adView3.loadAd(adRequest);
        adView4.loadAd(adRequest);
        adView5.loadAd(adRequest);
        adView6.loadAd(adRequest);

        // Listeners are attached after loadAd. Only onAdClosed does anything beyond logging; the
        // other callbacks only write a log line.
        adView1.setAdListener(new AdListener() {
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");
            }

            public void onAdFailedToLoad(int errorCode) {
                Log.i("Ads", "onAdFailedToLoad");
            }

            public void onAdOpened() {
                Log.i("Ads", "onAdOpened");
            }

            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");
            }

            public void onAdClosed() {
                Log.i("Ads", "onAdClosed");
                // With no cooldown in progress, a full minute is used. If a resumed cooldown is
                // still running, ct1 still holds the remainder it started from, for example 20000,
                // so the new timer lasts 20 seconds and divides by 20.
                if (ct1 == 0) {
                    ct1 = 60000L;
                }

                // This timer's onFinish clears only the stored key and not the ct1 field. The
                // field therefore stays at 60000, and every later close of this banner again gets
                // one full minute.
                new CountDownTimer(ct1, 1000) {
                    int i = 0;

                    public void onTick(long millisUntilFinished) {
                        adView1.setVisibility(View.INVISIBLE);
                        ProgressBar1.setVisibility(View.VISIBLE);
                        Log.v("Log_tag", "Tick of Progress" + i + millisUntilFinished);
                        i++;
                        // Percent elapsed: with ct1 = 60000 the divisor is 60 seconds, so tick 30
                        // gives 30 * 100 / 60 = 50.
                        ProgressBar1.setProgress((int) (i * 100 / (ct1 / 1000)));
                        editor.putLong("ct1", millisUntilFinished);
                        editor.commit();
                    }

                    // This path only hides and shows the banner and never calls setEnabled.
                    // Resetting the bar to 0 leaves it empty for the next cooldown.
                    public void onFinish() {
                        editor.putLong("ct1", 0);
                        editor.commit();
                        ProgressBar1.setVisibility(View.INVISIBLE);
                        adView1.setVisibility(View.VISIBLE);
                        i = 0;
                        ProgressBar1.setProgress(0);
                    }
                }.start();
                // The credit is requested as soon as the ad closes, at the start of the cooldown
                // rather than at its end, and each close sends one request.
                CoinsSave();
            }
        });

        // Slot 2 close handling works the same as slot 1, using ct2 and ProgressBar2.
        adView2.setAdListener(new AdListener() {
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");
            }

            public void onAdFailedToLoad(int errorCode) {
                Log.i("Ads", "onAdFailedToLoad");
            }

            public void onAdOpened() {
                Log.i("Ads", "onAdOpened");
            }

            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");
            }

            public void onAdClosed() {
                Log.i("Ads", "onAdClosed");
                if (ct2 == 0) {
                    ct2 = 60000L;
                }
                new CountDownTimer(ct2, 1000) {
                    int i = 0;

                    public void onTick(long millisUntilFinished) {
                        adView2.setVisibility(View.INVISIBLE);
                        ProgressBar2.setVisibility(View.VISIBLE);
                        Log.v("Log_tag", "Tick of Progress" + i + millisUntilFinished);
                        i++;
                        ProgressBar2.setProgress((int) (i * 100 / (ct2 / 1000)));
                        editor.putLong("ct2", millisUntilFinished);
                        editor.commit();
                    }

                    public void onFinish() {
                        editor.putLong("ct2", 0);
                        editor.commit();
                        ProgressBar2.setVisibility(View.INVISIBLE);
                        adView2.setVisibility(View.VISIBLE);
                        i = 0;
                        ProgressBar2.setProgress(0);
                    }
                }.start();
                CoinsSave();
            }
        });
        // Slot 3 close handling works the same as slot 1, using ct3 and ProgressBar3.
        adView3.setAdListener(new AdListener() {
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");
            }

            public void onAdFailedToLoad(int errorCode) {
                Log.i("Ads", "onAdFailedToLoad");
            }

            public void onAdOpened() {
                Log.i("Ads", "onAdOpened");
            }

            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");
            }

            public void onAdClosed() {
                Log.i("Ads", "onAdClosed");
                if (ct3 == 0) {
                    ct3 = 60000L;
                }
                new CountDownTimer(ct3, 1000) {
                    int i = 0;

                    public void onTick(long millisUntilFinished) {
                        adView3.setVisibility(View.INVISIBLE);
                        ProgressBar3.setVisibility(View.VISIBLE);
                        Log.v("Log_tag", "Tick of Progress" + i + millisUntilFinished);
                        i++;
                        ProgressBar3.setProgress((int) (i * 100 / (ct3 / 1000)));
                        editor.putLong("ct3", millisUntilFinished);
                        editor.commit();
                    }

                    public void onFinish() {
                        editor.putLong("ct3", 0);
                        editor.commit();
                        ProgressBar3.setVisibility(View.INVISIBLE);
                        adView3.setVisibility(View.VISIBLE);
                        i = 0;
                        ProgressBar3.setProgress(0);
                    }
                }.start();
                CoinsSave();
            }
        });
        // Slot 4 close handling works the same as slot 1, using ct4 and ProgressBar4.
        adView4.setAdListener(new AdListener() {
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");
            }

            public void onAdFailedToLoad(int errorCode) {
                Log.i("Ads", "onAdFailedToLoad");
            }

            public void onAdOpened() {
                Log.i("Ads", "onAdOpened");
            }

            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");
            }

            public void onAdClosed() {
                Log.i("Ads", "onAdClosed");
                if (ct4 == 0) {
                    ct4 = 60000L;
                }
                new CountDownTimer(ct4, 1000) {
                    int i = 0;

                    public void onTick(long millisUntilFinished) {
                        adView4.setVisibility(View.INVISIBLE);
                        ProgressBar4.setVisibility(View.VISIBLE);
                        Log.v("Log_tag", "Tick of Progress" + i + millisUntilFinished);
                        i++;
                        ProgressBar4.setProgress((int) (i * 100 / (ct4 / 1000)));
                        editor.putLong("ct4", millisUntilFinished);
                        editor.commit();
                    }

                    public void onFinish() {
                        editor.putLong("ct4", 0);
                        editor.commit();
                        ProgressBar4.setVisibility(View.INVISIBLE);
                        adView4.setVisibility(View.VISIBLE);
                        i = 0;
                        ProgressBar4.setProgress(0);
                    }
                }.start();
                CoinsSave();
            }
        });
        // Slot 5 close handling works the same as slot 1, using ct5 and ProgressBar5.
        adView5.setAdListener(new AdListener() {
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");
            }

            public void onAdFailedToLoad(int errorCode) {
                Log.i("Ads", "onAdFailedToLoad");
            }

            public void onAdOpened() {
                Log.i("Ads", "onAdOpened");
            }

            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");
            }

            public void onAdClosed() {
                Log.i("Ads", "onAdClosed");
                if (ct5 == 0) {
                    ct5 = 60000L;
                }
                new CountDownTimer(ct5, 1000) {
                    int i = 0;

                    public void onTick(long millisUntilFinished) {
                        adView5.setVisibility(View.INVISIBLE);
                        ProgressBar5.setVisibility(View.VISIBLE);
                        Log.v("Log_tag", "Tick of Progress" + i + millisUntilFinished);
                        i++;
                        ProgressBar5.setProgress((int) (i * 100 / (ct5 / 1000)));
                        editor.putLong("ct5", millisUntilFinished);
                        editor.commit();
                    }

                    public void onFinish() {
                        editor.putLong("ct5", 0);
                        editor.commit();
                        ProgressBar5.setVisibility(View.INVISIBLE);
                        adView5.setVisibility(View.VISIBLE);
                        i = 0;
                        ProgressBar5.setProgress(0);
                    }
                }.start();
                CoinsSave();
            }
        });
        // Slot 6 close handling works the same as slot 1, using ct6 and ProgressBar6.
        adView6.setAdListener(new AdListener() {
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");
            }

            public void onAdFailedToLoad(int errorCode) {
                Log.i("Ads", "onAdFailedToLoad");
            }

            public void onAdOpened() {
                Log.i("Ads", "onAdOpened");
            }

            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");
            }

            public void onAdClosed() {
                Log.i("Ads", "onAdClosed");
                if (ct6 == 0) {
                    ct6 = 60000L;
                }
                new CountDownTimer(ct6, 1000) {
                    int i = 0;

                    public void onTick(long millisUntilFinished) {
                        adView6.setVisibility(View.INVISIBLE);
                        ProgressBar6.setVisibility(View.VISIBLE);
                        Log.v("Log_tag", "Tick of Progress" + i + millisUntilFinished);
                        i++;
                        ProgressBar6.setProgress((int) (i * 100 / (ct6 / 1000)));
                        editor.putLong("ct6", millisUntilFinished);
                        editor.commit();
                    }

                    public void onFinish() {
                        editor.putLong("ct6", 0);
                        editor.commit();
                        ProgressBar6.setVisibility(View.INVISIBLE);
                        adView6.setVisibility(View.VISIBLE);
                        i = 0;
                        ProgressBar6.setProgress(0);
                    }
                }.start();
                CoinsSave();
            }
        });
    }

    /**
     * Returns false when there is no active network, or when the active network is not connected
     * or not available, and shows a long toast in that case. onCreate discards the returned value,
     * so the toast is the only effect there and the ads are still requested.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
            Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Inflates menu_banner_ad into the action bar; returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_banner_ad, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The settings item is consumed with no action, and every other item goes to the default
        // handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends one GET request that credits one banner coin and no interstitial coins to user_id.
     * Uri.encode escapes the id so that characters such as & or spaces cannot break the query
     * string. An empty id still sends "userid=" with no value.
     */
    public void CoinsSave() {
        String urlData = "?banner_coins=1" + "&interstitial_coins=0" + "&userid=" + Uri.encode(user_id);
        String url = "http://api.example/earnmoneyapp/apis/set_coins.php" + urlData;

        // A successful reply goes to showJSON. The error listener is empty, so a failed credit is
        // neither retried nor shown to the user.
        StringRequest stringRequest = new StringRequest(url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showJSON(response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


        // A new RequestQueue is created on every call, and the request is queued on it straight
        // away.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Expects a JSON object with a string field named "response". A body that is not JSON, or one
     * without that field, throws JSONException, which is printed and leaves message at its
     * previous value.
     */
    public void showJSON(String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);
            message = jsonObject.getString("response");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // Back always leads to MainActivity: finish() closes this screen, then the home activity
        // is started.
        Intent go_to_home_activity=new Intent(BannerAd.this,MainActivity.class);
        finish();
        startActivity(go_to_home_activity);
    }
}
