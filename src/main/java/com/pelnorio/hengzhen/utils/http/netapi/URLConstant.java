package com.pelnorio.hengzhen.utils.http.netapi;

/**
 * 请求接口
 */
public class URLConstant {
    /**
     * 接口头地址
     */
     public static String BASE_URL = "http://app.example";
    /**
     * 注册时候获取验证码
     */

    public static final String URL_VCODE_REGISTER = "/yishi/user/registerSendMessage";

    /**
     * 验证验证码是否可用
     */

    public static final String URL_CHECK_REGISTER_VCODE = "/yishi/user/checkRegisterCode";


    /**
     * 直接以手机号注册
     */
    public static final String URL_REGISTER = "/yishi/user/appRegister";

    /**
     * 手机号验证码登录
     */
    public static final String URL_VCODE_LOGIN = "/yishi/user/vcodeLogin";

    /**
     * APP启动信息接口
     */

    public static final String URL_STARTUP = "/yishi/advert/startup";
    /**
     * 首页轮播图
     */
    public static final String URL_BANNER_LIST = "/yishi/advert/getbanner";

    /**
     * 广告点击量增加
     */

    public static final String URL_ADVER_CLICK_NUM = "/other/Active/adverClick";


    /**
     * 手机号密码登录
     */
    public static final String URL_LOGIN_PWD = "/yishi/user/userLogin";
    /**
     * 忘记密码时发送验证码
     */

    public static final String URL_CHANGE_PWD_VCODE = "/yishi/user/forgetPwdSendMessage";

    /**
     * 忘记密码
     */
    public static final String URL_CHANGE_PWD = "/yishi/user/forgetResetPwd";

    /**
     * 退出登录
     */
    public static final String URL_LOGIN_OUT = "/yishi/user/quitLogin";
    /**
     * 推荐课程列表
     */
    public static final String URL_GET_RECOMMEND_COURSE = "/yishi/course/courselist";
    /**
     * 视频详情介绍
     */

    public static final String URL_GET_VIDEODETAIL = "/yishi/course/vedioDetail";


    /**
     * 推荐课程详情
     */
    public static final String URL_GET_RECOMMEND_DETAIL = "/yishi/course/coursedetail";
    /**
     * 获取课程分类
     */
    public static final String URL_COURSE_TYPE_LIST = "/yishi/course/getCat";


    /**
     * 每日一练试卷
     */
    public static final String URL_DAY_PAPER = "/yishi/Exam/dayPaper";

    /**
     * 我的考试数据获取(机构)
     */

    public static final String URL_GET_EXAM_LIST = "/yishi/Exam/getExamList";

    /**
     * 逐层学详情获取
     */

    public static final String URL_GET_CLASS_LIST = "/yishi/Exam/getClassList";

     /**
     * 智能组卷
     */

    public static final String URL_SMART_PAPER = "/yishi/Exam/smartPaper";


    /**
     * 自助组卷
     */

    public static final String URL_COMPOSE_PAPER = "/yishi/Exam/composePaper";

    /**
     * 试卷生成题数
     */

    public static final String URL_GET_PAPER_INFO = "/yishi/Exam/getPaperInfo";

    /**
     * 精品课学习记录
     */

    public static final String URL_LEARN_RECORD = "/yishi/course/learn";

    /**
     * 版本更新
     */
    public static  String URL_APP_UPDATE= "/yishi/Check/checkUpdate";

    /**
     * 上传设备信息
     */
    public static String URL_APP_ADD_DEVICEINFO="/yishi/user/addDeviceInfo";


    //**********机构板块**/////
    /**
     * 专业信息修改
     */

    public static final String URL_UP_PROFESSION = "/yishi/user/upProfession";

    /**
     * 我的课程
     */

    public static final String URL_MY_COURSE = "/yishi/course/getmycourselist";
    /**
     * 上传答题记录
     */
    public static final String URL_QUESTION_RECORD = "/yishi/exam/setRecord";
    /*
        课程查询
     */
    public static final String URL_GET_COURSE = "/yishi/Custom/getCourse";

   /*
     * 课程详情
    */

    public static final String URL_GET_COURSE_DETAIL = "/yishi/Custom/getDetail";

    /**
     * 添加预约订单
     */

    public static final String URL_COURSE_ORDER = "/yishi/Course/addAppointment";
    /**
     * 我的预约信息表
     */
    public static final String URL_COURSE_RECORD = "/yishi/Course/public_course_data";

    /**
     * 我的CRM后台开通课程
     */
    public static final String URL_COURSE_CRM_LIST = "/yishi/Custom/getMyCourse";

    /**
     * 取消预约课程
     */
    public static final String URL_COURSE_CANCEL_ORDER = "/yishi/Course/cancelAppointment";
    /**
     * 课程自主缓存
     */
    public static final String URL_COURSE_DELOAD = "/yishi/course/videoDown";
    /**
     * 获取课程分类（推荐课，私教课。直播课）
     */

    public static final String URL_GET_COURSE_TYPE = "/yishi/Custom/getType";
    /**
     * 获取新增的cr课程列表
     */

    public static final String URL_MY_COURSE_CRM = "/yishi/Custom/getMyCourseList";

    /**
     * 获取公开课列表
     */

    public static final String URL_GET_PUBLIC_COURSE = "/yishi/Course/getPublicCourse";

    /**
     * 获取老师简介
     */

    public static final String URL_GET_TEACHER_INFO = "/yishi/Custom/getTeacherInfo";

     /**
     * 我的CRM后台开通直播课程
     */
    public static final String URL_COURSE_LIVE = "/yishi/Custom/getMyCourseLive";
    /**
     * 我登录的CRM 课程
     */
    public static final String URL_COURSE_LIST = "/yishi/Custom/myCourse";

    /*
     *
     * 错题列表
     * */
    public static final String URL_QUESTION_ERROR_LIST = "/yishi/Exam/mistakeList";

    /**
     * 答题接口
     */
    public static final String URL_GET_PAPER_LIST = "/yishi/exam/getPaperList";


    /**
     * 我的页面获取试题返回信息
     */
    public static final String URL_EXAM_QUESTIONS_INFO = "/yishi/Exam/questionsInfo";

    /**
     * 收藏试题列表
     */
    public static final String URL_COLLEST_LIST = "/yishi/Exam/collectList";

    /*
       获取答题报告
     */
    public static final String URL_EXAM_REPORT="/yishi/Exam/examReport";

    /**
     * 试题收藏
     */
    public static final String URL_COLLECT_QUESTION="/yishi/Exam/collectQuestion";
    /**
     * 取消收藏
     */
    public static final String URL_CANCEL_COLLECT_QUESTION="/yishi/Exam/cancelCollectQuestion";

    /**
     * 答题记录列表
     */
    public static final String URL_QUESTION_RECORD_LIST="/yishi/Exam/recordList";

    /**
     * 联网缴费
     */
    public static final String URL_PAY_COST="yishi/Order/buyCourse";
    /**
     * 联网缴费，无需付款的订单
     *
     */
    public static final String URL_NOMONEY_PAY="/yishi/Order/topay";

    /**
     * 订单列表获取
     */

    public static final String URL_ORDER_LIST="/yishi/Order/orderList";


    /**
     * 重新支付
     */
    public static final String URL_PAY_AGAIN="/yishi/Order/againPay";


    /**
     * 移除错题
     */
    public static final String URL_CANCEL_MISTAKE_QUESTION="/yishi/Exam/cancelMistakeQuestion";
    /*
*
* 错题反馈
* */
    public static final String URL_QUESTION_FEED_BACK="/yishi/Exam/questionFeedback";

    /**
     * 试卷错题
     */
    public static final String URL_MISTAKE_QUESTION="/yishi/Exam/mistakeQuestion";

 /**
      * 发送验证码登录
     */
    public static final String URL_LOGIN_MESSAGE="/yishi/user/message";

    /**
     * 更新头像
     */
    public static final String URL_UPLOAD_IMAGE="/yishi/user/upLoadImage";


    /**
     * 更新用户信息
     */
    public static final String URL_CHANGE_USER_INFO="/yishi/user/upMbrInfo";

    /*
      测试课程缴费
      */
    public static final String URL_TEST_PAY="/yishi/order/examPay";

      /*
        精品课课程缴费
        */

    public static final String URL_COURSEPAY="/yishi/order/classPay";

    /*
        订单支付

     */
    public static final String URL_ORDER_PAY="/yishi/order/payOrder";

      /*
       修改地址
       */
      public static final String URL_CHANGE_ADDRESS="/yishi/user/updateAddress";

    /**
     * 地址列表
     */
    public static final String URL_GET_ADDRESS_LIST="/yishi/user/getAddressList";

    /**
     * 用户地址增加
     */

   public static final String URL_ADD_ADDRESS="/yishi/user/addAddress";

    /**
     * 订单列表
     */
    public static final String URL_MY_ORDER_LIST="/yishi/order/orderlist";

    /**
     * 删除订单
     */
    public static final String URL_ORDER_DEL="/yishi/order/deleteOrder";

    /**
     * 取消订单
     */
    public static final String URL_ORDER_CANCLE="/yishi/order/cancelOrder";

    /**
     * 忘记密码时校验验证码
     */
    public static final String URL_CHANGE_PWD_VCODE_CHECK="/yishi/user/forgetCheckVCode";

     /**
     * 上传图片
     */
    public static final String UPLOADIMAGES="/yishi/Community/uploadImgeMore";
    /**
     *
     * 评论发出
     */

    public static final String SENDCOMMENTS="/yishi/Community/addComments";

    /*
    发布帖子
     */

    public static final String RELEASECOMMUNITY="/yishi/Community/createPosts";

    /*
     交流圈列表
    */

    public static final String COMMUNITY_INDEX="/yishi/Community/index";

    /**
     * 详情页面
     */
    public static final String COMMUNITYDETAIL="/yishi/Community/detail";

     /**
     * 点赞
     */
    public static final String URL_DIANZAN="/yishi/Community/addZans";


}
