/*
 * Checks the app's signing certificate at run time. getSignatureHash digests the signatures from
 * the package manager and Base64-encodes the digest, and verifySignature compares that string with
 * an expected value. showUnlicensedDialog shows a non-cancelable alert whose button is handled by
 * LicenseDialogClickListener.
 */
package app.data;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;

public class SignatureVerifier {


    public static String logTag = "j";

    public static boolean verifySignature(Context context, String expectedSignature) {

        Log.e("SIGNKEY", "verifySignature: " + getSignatureHash(context));

        // Computes the hash a second time, and the comparison is exact and case-sensitive, so
        // expectedSignature must already be trimmed Base64.
        return getSignatureHash(context).equals(expectedSignature);
    }

    public static void showUnlicensedDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("This app is not licensed").setMessage("This application is not licensed nor valid. Please Uninstall and download the app from a trusted source.")
                .setPositiveButton(android.R.string.yes, new LicenseDialogClickListener(context))

                .setCancelable(false)
                .show();
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static String getSignatureHash(Context context) {
        String currentSignature = "";

        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(
                            context.getPackageName(),
                            PackageManager.GET_SIGNATURES);

            // Each pass overwrites currentSignature, so with several signatures only the last
            // one's hash is returned.
            for (Signature signature : info.signatures) {

                // "SHA" names the SHA-1 digest in the Java security providers, and a fresh digest
                // per signature keeps bytes from different signatures apart.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                currentSignature = Base64.encodeToString(md.digest(),
                        Base64.DEFAULT);
                }
        } catch (Exception e) {
            //assumes an issue in checking signature.
            Log.e(logTag, "getCurrentSign: " + e);
        }

        // Base64.DEFAULT ends its output with a newline, and trimming removes it so the string can
        // match a single-line expected value.
        return currentSignature.trim();
    }

}
