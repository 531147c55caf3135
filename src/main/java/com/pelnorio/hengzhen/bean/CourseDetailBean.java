/*
 * Models a three-level response: isbuy, one ClassInfoBean and a list of TeacherInfoBean.
 * ClassInfoBean carries the headline fields, an image list and a list of nested CourseBean groups.
 * Each group holds SonBean items with an id, a name and an int islearn. All nested types are
 * static, so each can be created without an enclosing instance, and every list stays null until it
 * is set.
 */
package com.pelnorio.hengzhen.bean;

import java.util.List;

/**
 * 课程详情
 */
public class CourseDetailBean {
    /**
     * Primitive int, so a missing value reads 0 rather than null.
     */
    private int isbuy;
    private ClassInfoBean classInfo;
    private List<TeacherInfoBean> teacherInfo;

    public int getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(int isbuy) {
        this.isbuy = isbuy;
    }

    public ClassInfoBean getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(ClassInfoBean classInfo) {
        this.classInfo = classInfo;
    }

    public List<TeacherInfoBean> getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(List<TeacherInfoBean> teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public static class ClassInfoBean {
        private String id;
        private String name;
        private String persons;
        /**
         * persons and price are strings, so no numeric check happens here; any parsing is up to
         * the reader.
         */
        private String price;
        private List<String> images;
        /**
         * This CourseBean is the nested ClassInfoBean.CourseBean below, not the package-level
         * CourseBean. A member class shadows a same-named class from the package, so code outside
         * must qualify it as CourseDetailBean.ClassInfoBean.CourseBean.
         */
        private List<CourseBean> course;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPersons() {
            return persons;
        }

        public void setPersons(String persons) {
            this.persons = persons;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<CourseBean> getCourse() {
            return course;
        }

        public void setCourse(List<CourseBean> course) {
            this.course = course;
        }

        /**
         * A named group that holds its child items in son; son stays null when no children were
         * set.
         */
        public static class CourseBean {
            private String name;
            private List<SonBean> son;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<SonBean> getSon() {
                return son;
            }

            public void setSon(List<SonBean> son) {
                this.son = son;
            }

            public static class SonBean {
                private String id;
                private String name;
                /**
                 * Primitive int, so it reads 0 whenever it was never set.
                 */
                private int islearn;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getIslearn() {
                    return islearn;
                }

                public void setIslearn(int islearn) {
                    this.islearn = islearn;
                }
            }
        }
    }

    /**
     * One teacher entry: name, shanchang, description and headimg, all plain strings with getters
     * and setters.
     */
    public static class TeacherInfoBean {
        private String name;
        private String shanchang;
        private String description;
        private String headimg;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShanchang() {
            return shanchang;
        }

        public void setShanchang(String shanchang) {
            this.shanchang = shanchang;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }
    }
}
