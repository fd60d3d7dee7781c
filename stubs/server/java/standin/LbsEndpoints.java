// Stand-in for the app's remote servers, for running and testing the app here: Lbs endpoints.
package standin;

final class LbsEndpoints {
    static void register(StandInServer s) {
    }
}
