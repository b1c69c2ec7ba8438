/*
 * Single-action contract: each call gathers and sends one report.
 */
package app.tracking2;

interface Reporter {

    void report();
}
