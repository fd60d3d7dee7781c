// Stand-in for the app's remote servers, for running and testing the app here: Scene endpoints.
package standin;

final class SceneEndpoints {
    static void register(StandInServer s) {
    }
}
