// Stand-in for the app's remote servers, for running and testing the app here: Account endpoints.
package standin;

final class AccountEndpoints {
    static void register(StandInServer s) {
    }
}
