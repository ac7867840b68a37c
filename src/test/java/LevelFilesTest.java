/*
 * Reads each of the 48 level resources as 19 lines of 17 characters, each ending in a newline, and
 * checks that every character is in TEMPLATE. It also checks that picture cells stay out of the
 * clue band, that each row's and column's clue cells spell its runs of picture cells, and that no
 * two levels share a picture.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The 48 level files, read as GameScreen.LEVEL reads them: layout, and clues that match the
 * picture.
 */
public class LevelFilesTest
{
	/**
	 * A clue character's index is its run length, so a run of 3 is written '3' and a run of 10
	 * 'x'.
	 */
	static final String TEMPLATE = " 123456789xqwertyuiozh0";

	@Test
	public void everyLevelHasItsLayoutAndCluesMatchPicture() throws Exception
	{
		Set<String> pictures = new HashSet<String>();
		for (int level = 1; level <= 48; level++)
		{
			InputStream is = GameScreen.class.getResourceAsStream("level" + level + ".txt");
			char[][] c = new char[19][17];
			for (int j = 0; j < 19; j++)
			{
				for (int i = 0; i < 17; i++)
				{
					c[j][i] = (char) is.read();
					assertTrue("level " + level, TEMPLATE.indexOf(c[j][i]) >= 0);
				}
				assertEquals('\n', is.read());
			}
			assertEquals(-1, is.read());
			boolean smena = level == 5 || level == 7 || level == 9 || level == 11 || level == 12 || level == 14
					|| level == 15 || level == 20;
			// The listed levels have a clue band three cells deep, the others two.
			int off = smena ? 3 : 2;
			StringBuilder picture = new StringBuilder();
			for (int n = 0; n < 19 + 17; n++)
			{
				// n < 19: row n, its clues in columns 0..off-1; else column n-19, clues in rows 0..off-1.
				boolean row = n < 19;
				int line = row ? n : n - 19, length = row ? 17 : 19;
				StringBuilder clues = new StringBuilder();
				int run = 0;
				for (int k = 0; k <= length; k++)
				{
					// At k == length a blank is added past the end, which flushes a run that
					// touches the edge.
					char ch = k == length ? ' ' : row ? c[line][k] : c[k][line];
					if (k < off || line < off)
					{
						assertTrue("level " + level + " picture outside the board", ch != 'h');
					} else if (ch == 'h')
					{
						run++;
					} else if (run > 0)
					{
						clues.append(TEMPLATE.charAt(run));
						run = 0;
					}
					picture.append(ch == 'h' ? '#' : '.');
				}
				if (line >= off)
				{
					assertTrue("level " + level + " line " + n, clues.length() <= off);
					// Clues are right-aligned: with off 2, a row with runs 2 and 5 must start '2',
					// '5', and a lone run of 4 must start ' ', '4'.
					while (clues.length() < off)
					{
						clues.insert(0, ' ');
					}
					for (int k = 0; k < off; k++)
					{
						assertEquals("level " + level + " line " + n, clues.charAt(k), row ? c[line][k] : c[k][line]);
					}
				}
			}
			// The picture string, walked over rows and then columns, tells the levels apart.
			assertTrue("level " + level + " repeats a picture", pictures.add(picture.toString()));
		}
	}
}
