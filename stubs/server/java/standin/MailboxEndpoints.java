// Stand-in for the app's remote servers, for running and testing the app here: Mailbox endpoints.
package standin;

final class MailboxEndpoints {
    static void register(StandInServer s) {
    }
}
