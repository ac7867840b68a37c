/*
 * Translates interface text for the device language. The constructor reduces the
 * microedition.locale property to "ru" or "en" and fills a table mapping English phrases to
 * Russian ones. get returns the Russian entry in "ru" mode, or the key itself otherwise.
 */
import java.util.Hashtable;

public class Strings
{
	public Hashtable ru = new Hashtable();

	public String locale = System.getProperty("microedition.locale");

	public Strings()
	{
		if (locale != null)
		{
			// Keeps only the two-letter language code, so "ru-RU" becomes "ru"; any language other
			// than Russian is then treated as English.
			locale = locale.substring(0, 2).toLowerCase();
		}
		else
		{
			locale = "en";
		}
		if (locale.compareTo("ru") == 0)
		{
			locale = "ru";
		}
		else
		{
			locale = "en";
		}
		ru.put("Japan Puzzles Colection", "Судоку");
		ru.put("English", "Русский");
		ru.put("Continue", "Продолжить");
		ru.put("New Game", "Новая Игра");
		ru.put("Enter Name:", "Введите Имя:");
		ru.put("Help", "Помощь");
		ru.put("Difficult", "Сложность");
		ru.put("Easy", "Легкий");
		ru.put("Normal", "Обычный");
		ru.put("Hard", "Сложный");
		ru.put("About", "О Программе");
		ru.put("Exit", "Выход");
		ru.put("Menu", "Меню");
		ru.put("Back", "Назад");
		ru.put("Options", "Настройки");
		ru.put("Sounds ", "Звуки ");
		ru.put("Vibration ", "Вибрация ");
		ru.put("Melody ", "Мелодия ");
		ru.put("ON", "Вкл. ");
		ru.put("OFF", " Выкл.");
		ru.put("HI-SCORES", "ПОБЕДИТЕЛИ");

	}

	public String get(String key)
	{
		String ans = null;
		// This reference comparison works because the constructor only ever stores the literals
		// "ru" or "en"; a key missing from the table, or a null key in either mode, yields "###".
		if (locale == "ru")
		{
			if (key != null)
			{
				ans = (String) ru.get(key);
			}
		}
		else
		{
			ans = key;
		}
		if (ans == null)
		{
			ans = "###";
		}
		return ans;
	}
}
