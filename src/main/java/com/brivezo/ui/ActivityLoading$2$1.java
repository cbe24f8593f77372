package com.brivezo.ui;

class ActivityLoading$2$1
    implements Runnable
{

    final ActivityLoading$2 task;

    ActivityLoading$2$1(ActivityLoading$2 task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.activity.performActivityNext();
    }
}
