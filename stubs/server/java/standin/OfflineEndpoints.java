// Stand-in for the app's remote servers, for running and testing the app here: Offline endpoints.
package standin;

final class OfflineEndpoints {
    static void register(StandInServer s) {
    }
}
