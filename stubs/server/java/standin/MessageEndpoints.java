// Stand-in for the app's remote servers, for running and testing the app here: Message endpoints.
package standin;

final class MessageEndpoints {
    static void register(StandInServer s) {
    }
}
