/*
 * Keeps a ten-entry hi-score table, best first, in parallel name and score arrays that each public
 * call first reloads through load. addScore inserts into the loaded table by shifting lower scores
 * down, then writes the whole table back as one record: an int count, then that many UTF name and
 * int score pairs, the format load reads back.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Hi-score table: the ten best names and scores, best first, kept as one record in a record store
 * of its own.
 */
public class RMSGameScores
{
	private static final String STORE = "HiScores";

	private static final int MAX = 10;

	private String names[] = new String[MAX];

	private int scores[] = new int[MAX];

	/**
	 * Number of valid leading entries; slots at or past it hold leftovers and are never read.
	 */
	private int count;

	/**
	 * Puts the score in its place in the table. A score no better than the tenth stays out.
	 */
	public void addScore(int score, String name)
	{
		load();
		if (count == MAX && scores[MAX - 1] >= score)
		{
			return;
		}
		// If the table is not full, the new entry starts in the next free slot and count grows; if
		// it is full, the entry overwrites the tenth. The loop shifts only strictly lower scores
		// down, so an equal score already there stays ahead. Example: [500, 300] plus 400 starts
		// at 2, moves 300 to slot 2, stops under 500, giving [500, 400, 300].
		int i = (count < MAX) ? count++ : MAX - 1;
		for (; i > 0 && scores[i - 1] < score; i--)
		{
			names[i] = names[i - 1];
			scores[i] = scores[i - 1];
		}
		names[i] = name;
		scores[i] = score;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dostr = new DataOutputStream(baos);
		try
		{
			dostr.writeInt(count);
			for (i = 0; i < count; i++)
			{
				dostr.writeUTF(names[i]);
				dostr.writeInt(scores[i]);
			}
			byte[] b = baos.toByteArray();
			RecordStore rs = RecordStore.openRecordStore(STORE, true);
			// The table is always record 1, the first record a store gets.
			if (rs.getNumRecords() == 0)
			{
				rs.addRecord(b, 0, b.length);
			} else
			{
				rs.setRecord(1, b, 0, b.length);
			}
			rs.closeRecordStore();
		} catch (Exception e)
		{
		}
	}

	/**
	 * Fills both arrays with the table, best first; a slot with no entry gets an empty string.
	 */
	public void printScores(String[] names, String[] scores)
	{
		load();
		for (int i = 0; i < names.length; i++)
		{
			names[i] = (i < count) ? this.names[i] : "";
			scores[i] = (i < count) ? String.valueOf(this.scores[i]) : "";
		}
	}

	private void load()
	{
		// Reset first, so a missing record or a failed read leaves only the pairs read before it.
		count = 0;
		try
		{
			RecordStore rs = RecordStore.openRecordStore(STORE, true);
			if (rs.getNumRecords() > 0)
			{
				DataInputStream distr = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
				int n = distr.readInt();
				for (; count < n; count++)
				{
					names[count] = distr.readUTF();
					scores[count] = distr.readInt();
				}
			}
			rs.closeRecordStore();
		} catch (Exception e)
		{
		}
	}
}
