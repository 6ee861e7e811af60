/*
 * Gson model of a task pool: one list of PoolBean entries, each describing a task with its type,
 * status, display text, images, links and reward amounts. Unlike TaskListResponse, most counts and
 * amounts here, such as leftSecond, totalLimit and totalCoin, are declared as String, so callers
 * must parse them before doing any arithmetic. The nested bean classes follow the JSON nesting one
 * to one, and nothing in this code converts or validates the values.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FloatTaskResponseV2 {

    @SerializedName("taskPool")
    public List<PoolBean> taskPool;

    /**
     * One task entry. taskStatus is its only int field, and videoFlag is a boxed Boolean, so a
     * missing key leaves videoFlag null rather than false, and unboxing it directly would throw.
     */
    public static class PoolBean {

        @SerializedName("taskType")
        public String taskType;
        @SerializedName("taskId")
        public String taskId;
        @SerializedName("taskDesc")
        public String taskDesc;
        @SerializedName("taskReward")
        public TaskRewardBean taskReward;
        @SerializedName("taskStatus")
        public int taskStatus;
        @SerializedName("recordId")
        public String recordId;
        @SerializedName("title")
        public String title;
        @SerializedName("buttonName")
        public String buttonName;
        /**
         * Kept as text, so a value such as "30" must go through Integer.parseInt, which throws on
         * null or on non-numeric input.
         */
        @SerializedName("leftSecond")
        public String leftSecond;
        @SerializedName("videoFlag")
        public Boolean videoFlag;
        @SerializedName("totalLimit")
        public String totalLimit;
        @SerializedName("videoReward")
        public VideoRewardBean videoReward;
        @SerializedName("img")
        public String img;
        @SerializedName("img2")
        public String img2;
        @SerializedName("icon")
        public String icon;
        @SerializedName("jc")
        public String jc;
        @SerializedName("totalSum")
        public String totalSum;
        @SerializedName("appScheme")
        public String appScheme;
        @SerializedName("signUrl")
        public String signUrl;
        @SerializedName("link")
        public String link;
        @SerializedName("currentRuleNum")
        public String currentRuleNum;
        @SerializedName("bigBagRuleNum")
        public String bigBagRuleNum;
        @SerializedName("rewardDesc")
        public RewardDescBean rewardDesc;
        @SerializedName("totalCoin")
        public String totalCoin;
        @SerializedName("completeCoin")
        public String completeCoin;
        @SerializedName("balanceCoins")
        public String balanceCoins;
        @SerializedName("specialTaskInfo")
        public SpecialTaskInfoBean specialTaskInfo;

        /**
         * TaskRewardBean, VideoRewardBean and RewardDescBean have the same coin and rmb String
         * pair, but they are separate types and cannot be assigned to one another.
         */
        public static class TaskRewardBean {

            @SerializedName("coin")
            public String coin;
            @SerializedName("rmb")
            public String rmb;
        }

        public static class VideoRewardBean {

            @SerializedName("coin")
            public String coin;
            @SerializedName("rmb")
            public String rmb;
        }
        public static class RewardDescBean {

            @SerializedName("coin")
            public String coin;
            @SerializedName("rmb")
            public String rmb;
        }
        /**
         * drinkStatus and question come from different keys but both deserialize into lists of
         * QuestionBean.
         */
        public static class SpecialTaskInfoBean {

            @SerializedName("randomTime")
            public String randomTime;
            @SerializedName("drinkStatus")
            public List<QuestionBean> drinkStatus;
            @SerializedName("question")
            public List<QuestionBean> question;
        }

        public static class QuestionBean {

            @SerializedName("id")
            public String id;
            @SerializedName("text")
            public String text;
            /**
             * Stays an unparsed string; any JSON inside it needs a separate Gson call to read.
             */
            @SerializedName("rewardJson")
            public String rewardJson;
            @SerializedName("passId")
            public String passId;
            @SerializedName("completeNum")
            public int completeNum;
            @SerializedName("topLimit")
            public int topLimit;
            /**
             * A plain String rather than a Java List, even though the key is "list".
             */
            @SerializedName("list")
            public String list;
        }
    }
}
