/*
 * Stand-in for the response callback of the unnamed HTTP client library the SDK was built with
 * (its classes were shipped obfuscated as a.a.a.*). a(body) is called on success, b(message) on
 * failure.
 */
package a.a.a;

public abstract class g {

    public abstract void a(String body);

    public abstract void b(String message);
}
