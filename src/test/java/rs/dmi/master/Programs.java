package rs.dmi.master;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Runs a program's code with an empty standard input, so the games' closing key press is answered
 * at once, and returns what it printed.
 */
public final class Programs {

	private Programs() {
	}

	public interface Program {
		void run() throws Exception;
	}

	public static String output(Program program) throws Exception {
		PrintStream out = System.out;
		InputStream in = System.in;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		System.setIn(new ByteArrayInputStream(new byte[0]));
		try {
			program.run();
		} finally {
			System.setOut(out);
			System.setIn(in);
		}
		return printed.toString();
	}
}
