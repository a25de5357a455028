/*
 * Counts play calls and lookup-table entries and prints progress and a final summary to standard
 * output. onGameStart must come before onGameEnd for the elapsed time to mean anything, since
 * getGameTime returns -1 while either timestamp is still zero.
 */
package rs.dmi.master.game;

import java.io.IOException;

public class GameStatisticsLogger {
	
	private long playCalls = 0;
	private long lookupTableSize = 0;
	private long lookupTableSizePartial = 0;
	
	private long startTime = 0;
	private long endTime = 0;
	
	/**
	 * Prints the running total every millionth entry by resetting a separate counter instead of
	 * taking a remainder.
	 */
	public void onNewLookupTableEntry() {
		++lookupTableSize;
		++lookupTableSizePartial;
		if(lookupTableSizePartial == 1_000_000) {
			lookupTableSizePartial = 0;
			System.out.println(new StringBuilder("In lookup table: ").append(lookupTableSize));
		}
	}
	
	public void onPlay() {
		++playCalls;
	}
	
	public void onGameStart(String gameName, int graphSize, int depth) {
		System.out.println(new StringBuilder("Game: ").append(gameName));
		System.out.println(new StringBuilder("Game graph size: ").append(graphSize).append("; Depth: ").append(depth));
		startTime = System.currentTimeMillis();
	}
	
	/**
	 * Blocks after the summary until a byte is read from standard input; a read failure is
	 * ignored.
	 */
	public void onGameEnd(Player winnerName) {
		endTime = System.currentTimeMillis();
		System.out.println(new StringBuilder("Time: ").append(getGameTime()));
		System.out.println("========================");
		System.out.println(new StringBuilder("====     ").append(winnerName).append("     ===="));
		System.out.println("========================");
		System.out.println(new StringBuilder("Total moves: ").append(playCalls));
		System.out.println(new StringBuilder("In lookup table: ").append(lookupTableSize));
		try {
			System.out.println("Press any key to exit...");
			System.in.read();
		} catch (IOException e) {}
	}
	
	public long getGameTime() {
		if(startTime != 0 && endTime != 0) {
			return endTime - startTime;
		}
		return -1;
	}

	/**
	 * Elapsed milliseconds since onGameStart, or -1 if it has not been called.
	 */
	public long getCurrentGameTime() {
		if(startTime != 0) {
			return System.currentTimeMillis() - startTime;
		}
		return -1;
	}

	public void onPathsCalculated(int winningPathsSize) {
		System.out.println(new StringBuilder("Total number of winning paths: ").append(winningPathsSize));
	}

}
