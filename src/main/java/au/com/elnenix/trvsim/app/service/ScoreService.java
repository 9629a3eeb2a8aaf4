/*
 * Parses a stored score list into Score objects.
 */
package au.com.elnenix.trvsim.app.service;

import au.com.elnenix.trvsim.app.model.CountType;
import au.com.elnenix.trvsim.app.model.Score;

import java.util.ArrayList;

public class ScoreService {

	/**
	 * @param str
	 * String - string representation of score list
	 */
	public static ArrayList parseScores(String str){
		ArrayList scoreList = new ArrayList();
		// Null or empty input yields an empty list.
		if (str != null && str.length() > 0){
			// Scores are separated by '%' and the fields within a score by '@', in the order
			// points, timestamp, time, bonus, length name and duration; for example,
			// "30@5@50@6@SHORT@900" gives 30 points, 6 bonus and a SHORT game.
			String[] strScores = str.split("\\%");
			for (int d = 0; d < strScores.length; d ++){
				String strScore = strScores[d];
				Score score = null;
				if (strScore != null){
					String[] values = strScore.split("\\@");
					score = new Score();
					score.points =  Integer.parseInt(values[0]);
					score.timestamp = Long.parseLong(values[1]);
					score.time =  Long.parseLong(values[2]);
					score.bonus =  Long.parseLong(values[3]);
					// The length is stored by enum name, so renaming a CountType constant makes
					// saved scores fail to parse; any malformed field throws out of the method.
					score.countType =  CountType.valueOf(values[4]);
					score.duration =  Long.parseLong(values[5]);
				}
				scoreList.add(score);
			}
		}
		return scoreList;
	}

}
