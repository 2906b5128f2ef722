package garranor.core.parser;

import java.util.ArrayList;
import java.util.List;

public class HighlightArray {

	/** List of token highlights */
	private ArrayList<TokenHighlight> tokenHighlights;

	/**
	 * Creates an empty list of token highlights
	 */
	public HighlightArray() {
		tokenHighlights = new ArrayList<TokenHighlight>();
	}

	/**
	 * Returns a list of token highlights
	 * 
	 * @return This object's list of tokenHighlights parsed
	 */
	public List<TokenHighlight> getTokenHighlights() {
		return tokenHighlights;
	}

	public void clear() {
		tokenHighlights.clear();
	}

	/**
	 * Inserts before the first entry whose stop is past the new start, or appends when there is
	 * none. This keeps spans that do not overlap in position order.
	 */
	public void addTokenHighlightToList(TokenHighlight tokenHighlight) {
		if (!tokenHighlights.isEmpty()) {
			Boolean added = false;
			for (int i = 0; i < tokenHighlights.size(); i++) {
				if (tokenHighlight.getStart() < tokenHighlights.get(i).getStop()) {
					tokenHighlights.add(i, tokenHighlight);
					added = true;
					break;
				}
			}
			if (!added)
				tokenHighlights.add(tokenHighlight);
		} else
			tokenHighlights.add(tokenHighlight);
	}

}
