// Stand-in for the app's remote servers, for running and testing the app here: Info endpoints.
package standin;

final class InfoEndpoints {
    static void register(StandInServer s) {
    }
}
