// Stand-in for the app's remote servers, for running and testing the app here: Home endpoints.
package standin;

final class HomeEndpoints {
    static void register(StandInServer s) {
    }
}
