/*
 * Holds one chat user's names, mode flags, name colour and id; copy makes a new holder, toString
 * prints the name with mode labels, and equals compares user names only.
 */
package tv.twitch.chat;

public class ChatUserInfo {
	public String userName;
	public String displayName;
	public ChatUserMode userMode;
	public int nameColorARGB;
	public int userId;
	
	public ChatUserInfo()
	{
		// just set the default values
		userName = null;
		displayName = null;
		userMode = new ChatUserMode();
		nameColorARGB = 0x00000000;
		userId = 0;
	}
	
	public ChatUserInfo copy()
	{
		ChatUserInfo newUserInfo = new ChatUserInfo();
		newUserInfo.userName = userName;
		newUserInfo.displayName = displayName;
		// The copy shares this ChatUserMode instance, so changing a flag through one object
		// changes it for both.
		newUserInfo.userMode = userMode;
		newUserInfo.nameColorARGB = nameColorARGB;
		newUserInfo.userId = userId;
		return newUserInfo;
	}

	/**
	 * Labels are joined with no separator, so an admin moderator named x prints as "x [AdminMod]";
	 * Viewer appears only when no earlier label was added and the user is not a subscriber.
	 */
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		boolean firstMode = true;
		sb.append(userName);
		sb.append(" [");

		if (userMode.administrator)
		{
			sb.append("Admin");
			firstMode = false;
		}
		if (userMode.broadcaster)
		{
			sb.append("Broad");
			firstMode = false;
		}
		if (userMode.banned)
		{
			sb.append("Ban");
			firstMode = false;
		}
		if (userMode.moderator)
		{
			sb.append("Mod");
			firstMode = false;
		}
		if (userMode.globalModerator)
		{
			sb.append("Gblmod");
			firstMode = false;
		}
		if (userMode.staff)
		{
			sb.append("Staff");
			firstMode = false;
		}
		if (userMode.subscriber)
		{
			sb.append("Sub");
		}
		else if (firstMode == true)
		{
			sb.append("Viewer");
		}

		sb.append("]");

		return sb.toString();
	}
	
	@Override
	public boolean equals(Object object)
	{
		if (object == null)
		{
			return false;
		}
		
		if (!(object instanceof ChatUserInfo))
		{
			return false;
		}
		
		ChatUserInfo user2 = (ChatUserInfo)object;
		
		// Two users with null names count as equal.
		if (userName == null)
		{
			return user2.userName == null;
		}
		
		return userName.equals(user2.userName);
	}
}
