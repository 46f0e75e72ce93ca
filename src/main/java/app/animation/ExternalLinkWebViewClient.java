package app.animation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.util.ApplicationConstant;

/**
 *
 * The ExternalLinkWebViewClient class opens the links of the webview in an external app.
 */

public class ExternalLinkWebViewClient extends WebViewClient {
    public final SimpleWebView webView;
    public ExternalLinkWebViewClient(SimpleWebView webView) {
        this.webView = webView;
    }
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This flag is set before leaving the app, so other code can tell that the app was left
        // for another app.
        ApplicationConstant.THIRD_PART_INVOKE = true;
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is required here because the WebView's context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can handle this link; ignore the tap.
        }
        // Returning true stops the WebView from loading the URL itself.
        return true;
    }
}
