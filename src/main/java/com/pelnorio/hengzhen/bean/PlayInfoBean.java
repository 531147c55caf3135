/*
 * Eight string fields describing one playable stream, named in capitals; it is not Serializable,
 * unlike most holders here.
 */
package com.pelnorio.hengzhen.bean;

public class PlayInfoBean {

        public String Definition;
        public String Format;
        public String Size;
        public String Duration;
        public String JobId;
        public String PlayURL;
        public String ModificationTime;
        public String StreamType;
}
