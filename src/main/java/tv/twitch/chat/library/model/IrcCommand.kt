/*
 * Maps IRC command words, Twitch-specific commands and numeric reply codes to enum constants, each
 * holding the exact wire string it stands for.
 */
package tv.twitch.chat.library.model

enum class IrcCommand(val cmdString: String) {
    NICK("NICK"),
    USER("USER"),
    PASS("PASS"),
    JOIN("JOIN"),
    PART("PART"),
    KICK("KICK"),
    INVITE("INVITE"),
    PRIVMSG("PRIVMSG"),
    NOTICE("NOTICE"),
    MODE("MODE"),
    PING("PING"),
    PONG("PONG"),
    TOPIC("TOPIC"),
    WHOIS("WHOIS"),
    WHOWAS("WHOWAS"),
    NAMES("NAMES"),
    LIST("LIST"),
    USERHOST("USERHOST"),
    QUIT("QUIT"),
    AWAY("AWAY"),
    ERROR("ERROR"),
    /**
     * The wire string includes a space and an argument, so fromString matches this constant only
     * for that full text.
     */
    TWITCHCLIENT("TWITCHCLIENT 2"),
    CAP("CAP"),
    USERSTATE("USERSTATE"),
    GLOBALUSERSTATE("GLOBALUSERSTATE"),
    ROOMSTATE("ROOMSTATE"),
    CLEARCHAT("CLEARCHAT"),
    HOSTTARGET("HOSTTARGET"),
    USERNOTICE("USERNOTICE"),
    CLEARMSG("CLEARMSG"),
    RPL_WELCOME("001"),
    RPL_PROTOCTL("005"),
    RPL_USERHOST("302"),
    RPL_LISTSTART("321"),
    RPL_LIST("322"),
    RPL_LISTEND("323"),
    RPL_TOPIC("332"),
    RPL_NAMREPLY("353"),
    RPL_ENDOFNAMES("366"),
    RPL_MOTD("372"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Scans every constant and compares cmdString exactly and case-sensitively, returning null
         * rather than UNKNOWN when nothing matches, so "privmsg" yields null.
         */
        fun fromString(str: String): IrcCommand? {
            for (command in values()) {
                if (command.cmdString == str) {
                    return command
                }
            }
            return null
        }
    }
}
