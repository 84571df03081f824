package com.migu.sdk.api;

/** Test-only: switches the Migu SDK stand-in to answer paid (or back to unpaid). */
public final class MiguPaid {

    public static void set(boolean paid) {
        MiguSdk.paidForTests = paid;
    }
}
