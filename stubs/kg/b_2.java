// Stand-in for the Firebase plugins' task callback (short form kg.b_2): a(error) on failure, p(result) on success.
package kg;

public interface b_2 {
    void a(Exception e);

    void p(c_2 result);
}
