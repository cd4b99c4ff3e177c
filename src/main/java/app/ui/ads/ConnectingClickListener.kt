/*
 * Handles taps on the connecting screen, choosing behaviour by the mode given at construction.
 * Mode 0 marks continue as clicked on the host, then either opens the server list, shows a loaded
 * ad, or sends a broadcast and closes the screen. Every other mode opens an exit-confirmation
 * dialog whose buttons are wired to further listeners. The host ConnectingActivity supplies the
 * flags, ad objects, tag and string resources read here.
 */
package app.ui.ads

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.jimbovpn.jimbo2023.app.ui.ConnectingActivity
import com.jimbovpn.jimbo2023.app.ui.cv.TextViewRegular
import com.belvetec.fast.speed.hexavpnn.activitys.ServerActivity
import com.belvetec.fast.speed.hexavpnn.R
import config.AdGate
import sdk.common.CoreUtils
import databinding.ConnectingDialogBinding
import listeners.DialogClickListener

/**
 * The listener keeps the activity reference, so it lives only as long as the views it is attached
 * to.
 */
class ConnectingClickListener(val activity: ConnectingActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val host = activity
                // Set before any branch, so the host sees the flag even when nothing else happens
                // below.
                host.isContinueClicked = true
                // The server-list path takes priority over every connection and ad check.
                if (host.openServerList) {
                    host.finish()
                    val intent = Intent(host, ServerActivity::class.java)
                    host.startActivity(intent)
                } else if (AdGate.isConnected()) {
                    val cm = host.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val nw = cm.activeNetwork
                    // Online means the active network runs over cellular, Wi-Fi or VPN
                    val isOnline = nw != null && try {
                        // A null capabilities result throws on the non-null assertion, and the
                        // catch turns that into offline.
                        val actNw = cm.getNetworkCapabilities( nw )!!
                        actNw.hasTransport( NetworkCapabilities.TRANSPORT_CELLULAR ) ||
                            actNw.hasTransport( NetworkCapabilities.TRANSPORT_WIFI ) ||
                            actNw.hasTransport( NetworkCapabilities.TRANSPORT_VPN )
                    } catch (e: Exception) {
                        false
                    }
                    // If the device is offline or the gate reports blocked, the tap only sets the
                    // flag above.
                    if (isOnline && !AdGate.isBlocked()) {
                        // A rewarded interstitial wins over a plain interstitial; each needs the
                        // feature enabled, a unit id and a loaded ad object on the host.
                        if (AdGate.isRewardedInterstitialEnabled() && AdGate.rewardedInterstitialAdUnitId() != null && host.rewardedInterstitialAd != null) {
                            host.rewardedInterstitialAd?.show(host, host)
                        } else if (AdGate.isInterstitialEnabled() && AdGate.interstitialAdUnitId() != null && host.interstitialAd != null) {
                            host.interstitialAd?.show(host)
                        } else {
                            // With no ad to show, this broadcast plus finish stands in for the
                            // post-ad step when already connected.
                            val intent = Intent("hexavpnchangeUiStateToConnectedBroadCastIntentFilter")
                            host.sendBroadcast(intent)
                            host.finish()
                        }
                    }
                } else if (!AdGate.isConnected()) {
                    // Unlike the connected branch, this path skips the network check before trying
                    // the same ad order.
                    if (AdGate.isRewardedInterstitialEnabled() && AdGate.rewardedInterstitialAdUnitId() != null && host.rewardedInterstitialAd != null) {
                        host.rewardedInterstitialAd?.show(host, host)
                    } else if (AdGate.isInterstitialEnabled() && AdGate.interstitialAdUnitId() != null && host.interstitialAd != null) {
                        host.interstitialAd?.show(host)
                    } else {
                        // Here the fallback broadcast asks for a connection to start rather than a
                        // UI state change.
                        val intent = Intent("hexavpnconnectV2rayBroadCastIntentFilter")
                        host.sendBroadcast(intent)
                        host.finish()
                    }
                }
            }
            else -> {
                // Any mode other than 0 reaches this dialog branch.
                val host = activity
                try {
                    val dialog = Dialog(host)
                    val dw = dialog.window
                    if (dw != null) {
                        dw.setDimAmount(0.4f)
                    }
                    val windowOuter = dialog.window
                    windowOuter?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    val dlg = ConnectingDialogBinding.inflate(dialog.layoutInflater)
                    (dlg.tvMessage as TextViewRegular).text = host.getString(R.string.txt_exit_dialog_connecting)
                    dlg.btnCancel.setOnClickListener(DismissClickListener(dialog, 0))
                    // Mode 2 on the confirm listener selects its action; cancel only dismisses.
                    dlg.btnConfirm.setOnClickListener(DialogClickListener(dialog, host, 2))
                    val displayMetrics = host.resources.displayMetrics
                    // The dialog frame takes 90% of the screen width, e.g. 1080 px wide gives
                    // (1080 × 0.90).toInt() = 972 px.
                    val width = (displayMetrics.widthPixels * 0.90).toInt()

                    // The content is attached before the frame's layout params are read and
                    // widened below.
                    dialog.setContentView(dlg.root)
                    val params = dlg.llDialogFrame.layoutParams
                    params.width = width
                    dlg.llDialogFrame.layoutParams = params
                    dialog.setCancelable(true)
                    dialog.show()
                } catch (e: Exception) {
                    // Any failure while building or showing the dialog is logged as non-fatal, and
                    // no dialog appears.
                    CoreUtils.logNonFatal(host.TAG, "showExitDialog", e, "")
                }
            }
        }
    }
}
