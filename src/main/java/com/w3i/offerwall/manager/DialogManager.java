/*
 * Builds the SDK's alert dialogs from one shared instance: a no-connectivity prompt, a loading
 * spinner, a summary of server messages and violations, and a featured-offer prompt. The alert
 * builders construct a CustomAlertDialog from a title, body, button labels and a click callback,
 * and every callback dismisses the dialog after any button-specific work. Message dialogs take
 * their text from createDialogStrings, which numbers several entries or shows a single entry under
 * its own title.
 */
package com.w3i.offerwall.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import com.w3i.common.Log;
import com.w3i.offerwall.business.GetFeaturedOfferResponseData;
import com.w3i.offerwall.business.Message;
import com.w3i.offerwall.business.OfferFull;
import com.w3i.offerwall.business.Violation;
import com.w3i.offerwall.communication.ServerRequestManager;
import com.w3i.offerwall.dialogs.CustomAlertDialog;
import com.w3i.offerwall.listeners.OnDialogButtonClick;

import java.util.ArrayList;

/**
 * The DialogManager handles logic for creating the Dialogs shown in the UI.
 * 
 */
public class DialogManager {

    /**
     * Lazily filled by the synchronized getInstance, so concurrent first calls still produce a
     * single manager.
     */
    private static DialogManager instance = null;

    private DialogManager() {

    }

    /**
     * Singleton that supplies the instance of the class.
     * 
     * @return the DialogManager.
     */
    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * Releases the instance.
     */
    public void release() {
        // Only drops the reference, without synchronizing with getInstance; dialogs already built
        // are unaffected and the next getInstance call creates a new manager.
        instance = null;
    }

    /**
     * Creates an in-app dialog informing the user that there is no Internet
     * connection, with the following message + 2 options.
     * <ul>
     * <li><b>Title:</b> W3i Mobile Solutions</li>
     * <li><b>Body:</b> No Network Connectivity</li>
     * <li><b>Option 1:</b> Dismiss</li>
     * <li><b>Option 2:</b> Connect</li>
     * </ul>
     * The negative button opens the device's WiFi settings; every button
     * closes the dialog.
     * 
     * @param context
     *            Context in which the dialog will be displayed.
     * @return the dialog, or null if no context was given.
     */
    public CustomAlertDialog showNoNetrowkConnectivityDialog(final Context context) {
        CustomAlertDialog dialog = null;
        if (context == null) {
            Log.d(getClass().getSimpleName() + ": showNoNetworkConnectivityDialog - No context set.");
        } else {
            // The title icon is loaded from the app's assets; if the asset cannot be read the icon
            // is null.
            ImageService imageService = new ImageService();
            Drawable icon = imageService.getDrawableImage(context, "w3i_logo.png");

            dialog = new CustomAlertDialog(context, "W3i Mobile Solutions", "No Network Connectivity", "Dismiss", "Connect",
                    icon, new OnDialogButtonClick() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                // The settings screen is started from the captured context, which
                                // may not be an activity, hence the new-task flag.
                                Intent intentWiFiSettings = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                intentWiFiSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intentWiFiSettings);
                                break;
                            }
                            dialogInterface.dismiss();
                        }
                    });
        }

        return dialog;
    }

    /**
     * Shows the spinner immediately and hands it back; the caller owns it and must dismiss it, as
     * nothing here does.
     */
    public ProgressDialog showProgressDialog(Context context) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("Loading, please wait...");
        pd.show();

        return pd;
    }

    public CustomAlertDialog showMessagesDialog(final Context parent, ArrayList<Message> msgList,
            ArrayList<Violation> violationList) {

        CustomAlertDialog dialog = null;

        if (parent == null) {
            Log.d("DialogManager.showMessageDialog: No parent context set");
        } else {
            // Both lists must be non-null; when both are empty no dialog is built and null is
            // returned.
            if (msgList.size() + violationList.size() <= 0) {
                Log.d("No messages or violations to display");
            } else {
                // The text has to be built before the lists are cleared, since createDialogStrings
                // reads them; clearing empties the caller's own lists, so entries already shown
                // are gone afterwards.
                DialogTextHolder dialogText = createDialogStrings(msgList, violationList);
                // Clear the lists
                msgList.clear();
                violationList.clear();
                // Build the dialog.
                dialog = new CustomAlertDialog(parent, dialogText.title, dialogText.body, "", "Ok", null,
                        new OnDialogButtonClick() {

                            // The first button label is empty and only the second reads Ok; this
                            // single callback dismisses whichever button is pressed.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        }

        return dialog;
    }

    public CustomAlertDialog showFeaturedOfferDialog(final Context context, GetFeaturedOfferResponseData responseData) {
        // responseData must be non-null, and the offer is captured as final for the click
        // callback.
        final OfferFull offer = responseData.getOfferFull();
        CustomAlertDialog dialog = new CustomAlertDialog(context, responseData.getMessageBoxTitle(),
                responseData.getMessageBoxDescription(), "Cancel", "Get It Now", null, new OnDialogButtonClick() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                        // Only this button does offer work; any other button goes straight to the
                        // dismiss.
                        case DialogInterface.BUTTON_NEGATIVE:
                            // An offer with a non-blank conversion action message gets its
                            // description screen first, with the offer stored on the OfferManager
                            // singleton before that screen starts; otherwise the click is sent to
                            // the server right away.
                            if (offer.getFullConversionActionMessage() != null
                                    && offer.getFullConversionActionMessage().trim().length() > 0) {
                                OfferManager offerManager = OfferManager.getInstance();
                                offerManager.setSelectedOffer(offer);
                                ActivityManager activityManager = new ActivityManager();
                                activityManager.startOfferDescriptionActivity(context);
                            } else {
                                ServerRequestManager requestManager = ServerRequestManager.getInstance();
                                requestManager.saveOfferClick(context, offer);
                            }
                            break;
                        }

                        dialog.dismiss();
                    }
                });

        return dialog;
    }

    /**
     * Pairs the title and body that createDialogStrings computes together.
     */
    private class DialogTextHolder {
        String title = null;
        String body = null;
    }

    /**
     * With two or more entries in total, the body is a numbered list, messages first and then
     * violations, under the application name as title; one message uses its display name as title
     * and its text as body; otherwise the first violation supplies both. With one message and one
     * violation, the body reads "1. " plus the message name, newline, its text, a blank line, then
     * "2. " plus the entity, newline, its message. The last branch expects a violation to exist,
     * which showMessagesDialog guarantees.
     */
    private DialogTextHolder createDialogStrings(ArrayList<Message> msgList, ArrayList<Violation> violationList) {
        int msgListSize = msgList.size();
        int violationListSize = violationList.size();
        StringBuilder sb_dialogBody = new StringBuilder();
        String dialogTitle;

        DialogTextHolder returnVal = new DialogTextHolder();

        if (msgListSize + violationListSize > 1) {
            // The counter carries on from messages into violations, so numbering never restarts.
            int counter = 1;
            if (msgListSize > 0) {
                for (Message m : msgList) {
                    sb_dialogBody.append(Integer.toString(counter));
                    sb_dialogBody.append(". ");
                    sb_dialogBody.append(m.getDisplayName());
                    sb_dialogBody.append("\n");
                    sb_dialogBody.append(m.getDisplayText());
                    sb_dialogBody.append("\n\n");
                    Log.d("SaveOfferClickResponse Message -> Reference Name: " + m.getReferenceName()
                            + " Display Name: " + m.getDisplayName() + "Display Text" + m.getDisplayText());
                    counter += 1;
                }
            }

            if (violationListSize > 0) {
                for (Violation v : violationList) {
                    sb_dialogBody.append(Integer.toString(counter));
                    sb_dialogBody.append(". ");
                    sb_dialogBody.append(v.getEntity());
                    sb_dialogBody.append("\n");
                    sb_dialogBody.append(v.getMessage());
                    sb_dialogBody.append("\n\n");
                    Log.d("SaveOfferClickResponse Violation -> Entity: " + v.getEntity() + " Message: " + v.getMessage());
                    counter += 1;
                }
            }
            dialogTitle = PublisherSharedDataManager.getApplicationName();
            // Drops the blank-line separator after the last entry; this branch appended at least
            // two entries, each ending in two newline characters.
            sb_dialogBody.delete(sb_dialogBody.length() - 2, sb_dialogBody.length());
        } else if (msgListSize > 0) {
            Message thisMsg = msgList.get(0);
            dialogTitle = thisMsg.getDisplayName();
            sb_dialogBody.append(thisMsg.getDisplayText());
            Log.d("SaveOfferClickResponse Message -> Reference Name: " + thisMsg.getReferenceName() + " Display Name: "
                    + thisMsg.getDisplayName() + "Display Text" + thisMsg.getDisplayText());
        } else {
            Violation thisViolation = violationList.get(0);
            dialogTitle = thisViolation.getEntity();
            sb_dialogBody.append(thisViolation.getMessage());
            Log.d("SaveOfferClickResponse Violation -> Entity: " + thisViolation.getEntity() + " Message: "
                    + thisViolation.getMessage());
        }

        returnVal.title = dialogTitle;
        returnVal.body = sb_dialogBody.toString();

        return returnVal;
    }
}
