// Stand-in for the ContentSquare SDK (com.contentsquare.android:library, not served by the registry):
// the Contentsquare entry point with only the calls the app makes. It sends nothing; it keeps what
// it is given (started, opted in, screen names, transactions) so the app's tracking can run and be read.
package com.contentsquare.android;

import android.content.Context;
import com.contentsquare.android.api.model.Transaction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Contentsquare {
    private static boolean started;
    private static boolean optedIn;
    private static final List<String> screens = new ArrayList<>();
    private static final List<Transaction> transactions = new ArrayList<>();

    private Contentsquare() {
    }

    public static synchronized void start(Context context) {
        started = true;
    }

    public static synchronized void optIn(Context context) {
        optedIn = true;
    }

    public static synchronized void send(String screenName) {
        screens.add(screenName);
    }

    public static synchronized void send(Transaction transaction) {
        transactions.add(transaction);
    }

    public static synchronized boolean isStarted() {
        return started;
    }

    public static synchronized boolean isOptedIn() {
        return optedIn;
    }

    public static synchronized List<String> sentScreens() {
        return Collections.unmodifiableList(new ArrayList<>(screens));
    }

    public static synchronized List<Transaction> sentTransactions() {
        return Collections.unmodifiableList(new ArrayList<>(transactions));
    }
}
